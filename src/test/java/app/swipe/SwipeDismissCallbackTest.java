/*
 * Drives SwipeDismissCallback through a ViewDragHelper over a 200 by 50 view. The behavior's
 * DismissListener owns an anonymous TimeoutCallback and stores the dismissed view for the asserts.
 * A touch down pauses that callback's timeout in the TimeoutManager singleton. Dragging fades the
 * view between two distances set as fractions of its width. A release past half the width slides
 * the view off, fires onDismiss and leaves the timeout no longer paused. The second test sets
 * swipeDirection 0 and checks that a drag toward the start is held at 0 and a short drag settles
 * back.
 */
package app.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import queue.TimeoutManager;
import snackbar.DismissListener;
import snackbar.TimeoutCallback;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissCallbackTest {
    private final SwipeDismissBehavior behavior = new SwipeDismissBehavior();
    private final TimeoutCallback bar = new TimeoutCallback() { };
    private View dismissed;
    private View view;
    private ViewDragHelper helper;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        view = new View(activity);
        parent.addView(view, new FrameLayout.LayoutParams(200, 50));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        behavior.listener = new DismissListener(new DismissListener.Owner(bar)) {
            @Override
            public void onDismiss(View v) {
                dismissed = v;
            }
        };
        // 0.1 and 0.6 of the 200 px width give the 20 px and 120 px bounds of the fade.
        behavior.alphaStartSwipeDistance = 0.1f;
        behavior.alphaEndSwipeDistance = 0.6f;
        helper = ViewDragHelper.create(parent, new SwipeDismissCallback(behavior));
        behavior.viewDragHelper = helper;
    }

    private void touch(int action, long time, float x) {
        // Only x varies; y stays at 10, inside the 50 px height.
        helper.processTouchEvent(MotionEvent.obtain(0, time, action, x, 10, 0));
    }

    @Test
    public void dragPastHalfTheWidthFadesAndSlidesTheViewOff() {
        // x 10 is over the view, so the helper captures it, and the capture pauses the bar's
        // timeout.
        touch(MotionEvent.ACTION_DOWN, 0, 10);
        assertTrue(TimeoutManager.getInstance().isPaused(bar));
        // Moving from 10 to 80 drags the view 70 px right, and the alpha is 1 - (70 - 20) / (120 -
        // 20) = 0.5.
        touch(MotionEvent.ACTION_MOVE, 1000, 80);
        // Fade runs from 20 px (opaque) to 120 px (transparent).
        assertEquals(70, view.getLeft());
        assertEquals(0.5f, view.getAlpha(), 0.001f);
        // Another 40 px puts the left edge at 110, past half of the 200 px width, before the
        // release.
        touch(MotionEvent.ACTION_MOVE, 2000, 120);
        touch(MotionEvent.ACTION_UP, 3000, 120);
        // Idling two seconds runs the settle until the left edge is at 200, the view's width, and
        // then the dismissal fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(200, view.getLeft());
        assertSame(view, dismissed);
        assertFalse(TimeoutManager.getInstance().isPaused(bar));
    }

    @Test
    public void shortDragSettlesBackAndStartToEndRefusesTheOtherSide() {
        behavior.swipeDirection = 0;
        // swipeDirection 0 is set before the touch, and x 100 lies within the view's 0 to 200
        // span.
        touch(MotionEvent.ACTION_DOWN, 0, 100);
        // A 60 px drag toward the start is clamped, so the left edge stays at 0.
        touch(MotionEvent.ACTION_MOVE, 1000, 40);
        assertEquals(0, view.getLeft());
        // Going from 40 back to 100 is 60 px toward the end, so the left edge moves to 60.
        touch(MotionEvent.ACTION_MOVE, 2000, 100);
        assertEquals(60, view.getLeft());
        // Released at 60, under half the width, the view settles back to 0 and no dismissal fires.
        touch(MotionEvent.ACTION_UP, 3000, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, view.getLeft());
        assertNull(dismissed);
    }
}
