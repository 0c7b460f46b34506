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
        behavior.N = 400;
        behavior.B = 300;
        behavior.z = 150;
        behavior.d = 100;
        behavior.O = new WeakReference<>(sheet);
        sheet.offsetTopAndBottom(300 - sheet.getTop());
    }

    private static MotionEvent event(int action, long time, float y) {
        return MotionEvent.obtain(0, time, action, 50, y, 0);
    }

    @Test
    public void dragIsClampedToTheExpandedOffsetAndReleaseSettlesExpanded() {
        behavior.H = ViewDragHelper.create(parent, callback);
        behavior.H.processTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 310));
        assertEquals(1, behavior.G);
        behavior.H.processTouchEvent(event(MotionEvent.ACTION_MOVE, 1000, -40));
        assertEquals(0, sheet.getTop());
        assertEquals(1f, behavior.slideOffset, 0f);
        behavior.H.processTouchEvent(event(MotionEvent.ACTION_MOVE, 2000, 60));
        assertEquals(100, sheet.getTop());
        behavior.H.processTouchEvent(event(MotionEvent.ACTION_UP, 3000, 60));
        assertEquals(2, behavior.G);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, sheet.getTop());
        assertEquals(3, behavior.G);
    }

    @Test
    public void releasePicksTheStateByPositionAndFling() {
        assertEquals(300, callback.clampViewPositionVertical(sheet, 900));
        behavior.D = true;
        assertEquals(400, callback.clampViewPositionVertical(sheet, 900));
        assertEquals(400, callback.getMaxOffset());

        // Not fitting contents, a slow release at 320 goes to collapsed rather than half expanded.
        behavior.D = false;
        behavior.b = false;
        sheet.offsetTopAndBottom(320 - sheet.getTop());
        callback.onViewReleased(sheet, 0f, 0f);
        assertEquals(4, behavior.G);
        // An upward fling below the half-expanded offset stops there.
        callback.onViewReleased(sheet, 0f, -800f);
        assertEquals(6, behavior.G);
        // Hideable, a release carried half a peek below collapsed hides the sheet.
        behavior.D = true;
        sheet.offsetTopAndBottom(360 - sheet.getTop());
        callback.onViewReleased(sheet, 0f, 100f);
        assertEquals(5, behavior.G);

        // No capture while dragging or while a scrolling child is touched.
        behavior.G = 4;
        assertTrue(callback.tryCaptureView(sheet, 0));
        behavior.U = true;
        assertFalse(callback.tryCaptureView(sheet, 0));
    }

    @Test
    public void savedStateRoundTripsThroughAParcel() {
        behavior.G = 6;
        behavior.b = false;
        behavior.D = true;
        behavior.E = true;
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new SheetSavedState(behavior), 0);
        parcel.setDataPosition(0);
        SheetSavedState restored = parcel.readParcelable(getClass().getClassLoader());
        parcel.recycle();
        assertEquals(6, restored.state);
        assertEquals(100, restored.peekHeight);
        assertFalse(restored.fitToContents);
        assertTrue(restored.hideable);
        assertTrue(restored.skipCollapsed);
        assertSame(AbsSavedState.EMPTY_STATE, restored.getSuperState());
    }
}
