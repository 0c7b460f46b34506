/*
 * Drives SheetCallback, a ViewDragHelper callback that reads and writes BottomSheetBehavior
 * fields, against a real 200 by 400 view laid out in a Robolectric activity. setUp fixes the sheet
 * offsets and moves the sheet top to the collapsed offset, so each test starts collapsed. The
 * tests then set behavior fields directly and compare the state with plain ints. One test moves
 * the sheet with real touch events through a helper built on the callback. Another calls the
 * clamp, release and capture methods directly. The last writes SheetSavedState through a Parcel
 * and reads it back.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.view.AbsSavedState;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SheetCallbackTest {
    private final BottomSheetBehavior behavior = new BottomSheetBehavior();
    private final SheetCallback callback = new SheetCallback(behavior);
    private FrameLayout parent;
    private View sheet;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        sheet = new View(activity);
        parent.addView(sheet, new FrameLayout.LayoutParams(200, 400));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        // Expanded at 0, half expanded at 150, collapsed at 300, hidden at 400.
        behavior.parentHeight = 400;
        behavior.collapsedOffset = 300;
        behavior.halfExpandedOffset = 150;
        behavior.peekHeight = 100;
        behavior.viewRef = new WeakReference<>(sheet);
        // Layout puts the sheet top at 0, and offsetting by the difference moves it to 300, the
        // collapsed offset, whatever top the layout gave.
        sheet.offsetTopAndBottom(300 - sheet.getTop());
    }

    private static MotionEvent event(int action, long time, float y) {
        // Down time 0, the given event time and y, with x fixed at 50 inside the 200 px wide sheet
        // and no meta state.
        return MotionEvent.obtain(0, time, action, 50, y, 0);
    }

    @Test
    public void dragIsClampedToTheExpandedOffsetAndReleaseSettlesExpanded() {
        behavior.viewDragHelper = ViewDragHelper.create(parent, callback);
        // y 310 is 10 px below the sheet top at 300, so the helper finds the sheet under the
        // pointer and captures it, and the state becomes 1.
        behavior.viewDragHelper.processTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 310));
        assertEquals(1, behavior.state);
        // Going from 310 to -40 is 350 px up, which would put the top at -50. The clamp stops it
        // at 0, the expanded offset, where slideOffset reaches 1.
        behavior.viewDragHelper.processTouchEvent(event(MotionEvent.ACTION_MOVE, 1000, -40));
        assertEquals(0, sheet.getTop());
        assertEquals(1f, behavior.slideOffset, 0f);
        // Going from -40 to 60 drags the sheet 100 px down from 0, so its top lands at 100.
        behavior.viewDragHelper.processTouchEvent(event(MotionEvent.ACTION_MOVE, 2000, 60));
        assertEquals(100, sheet.getTop());
        // The events are a second apart, so the release is slow. From top 100 the sheet settles
        // toward 0 and reports 2 while the settle runs.
        behavior.viewDragHelper.processTouchEvent(event(MotionEvent.ACTION_UP, 3000, 60));
        assertEquals(2, behavior.state);
        // Two seconds of main-looper time let the settle animation finish with the top at 0 and
        // the state at 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, sheet.getTop());
        assertEquals(3, behavior.state);
    }

    @Test
    public void releasePicksTheStateByPositionAndFling() {
        // With hideable false, a request for 900 stops at the collapsed offset 300. Setting
        // hideable raises the limit to the parent height 400, the same value getMaxOffset returns.
        assertEquals(300, callback.clampViewPositionVertical(sheet, 900));
        behavior.hideable = true;
        assertEquals(400, callback.clampViewPositionVertical(sheet, 900));
        assertEquals(400, callback.getMaxOffset());

        // Not fitting contents, a slow release at 320 goes to collapsed rather than half expanded.
        behavior.hideable = false;
        behavior.fitToContents = false;
        // 320 is 20 px below collapsed 300 and 170 px below half expanded 150.
        sheet.offsetTopAndBottom(320 - sheet.getTop());
        callback.onViewReleased(sheet, 0f, 0f);
        assertEquals(4, behavior.state);
        // An upward fling below the half-expanded offset stops there.
        callback.onViewReleased(sheet, 0f, -800f);
        assertEquals(6, behavior.state);
        // Hideable, a release carried half a peek below collapsed hides the sheet.
        behavior.hideable = true;
        // 360 is 60 px below collapsed 300, which is more than half of the 100 px peek height.
        sheet.offsetTopAndBottom(360 - sheet.getTop());
        callback.onViewReleased(sheet, 0f, 100f);
        assertEquals(5, behavior.state);

        // No capture while dragging or while a scrolling child is touched.
        behavior.state = 4;
        assertTrue(callback.tryCaptureView(sheet, 0));
        behavior.touchingScrollingChild = true;
        assertFalse(callback.tryCaptureView(sheet, 0));
    }

    @Test
    public void savedStateRoundTripsThroughAParcel() {
        behavior.state = 6;
        behavior.fitToContents = false;
        behavior.hideable = true;
        behavior.skipCollapsed = true;
        Parcel parcel = Parcel.obtain();
        // writeParcelable records the class before the fields, so readParcelable needs a class
        // loader that can find SheetSavedState. setDataPosition(0) rewinds the parcel so the read
        // starts at what was written.
        parcel.writeParcelable(new SheetSavedState(behavior), 0);
        parcel.setDataPosition(0);
        SheetSavedState restored = parcel.readParcelable(getClass().getClassLoader());
        parcel.recycle();
        assertEquals(6, restored.state);
        // peekHeight 100 comes from setUp and is not set in this test.
        assertEquals(100, restored.peekHeight);
        assertFalse(restored.fitToContents);
        assertTrue(restored.hideable);
        assertTrue(restored.skipCollapsed);
        assertSame(AbsSavedState.EMPTY_STATE, restored.getSuperState());
    }
}
