/*
 * Places a plain View carrying a ViewOffsetBehavior in a CoordinatorLayout, runs layout and checks
 * that the behavior's ViewOffsetHelper recorded the child and its laid-out top and left, taken
 * from the margins. It then pushes the child off position by hand and checks that the next layout
 * puts it back using the same helper.
 */
package ui.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewOffsetBehaviorTest {

    @Test
    public void childIsHeldAtItsLaidOutPositionInACoordinatorLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        View child = new View(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 60);
        params.topMargin = 40;
        params.leftMargin = 15;
        ViewOffsetBehavior behavior = new ViewOffsetBehavior() { };
        params.setBehavior(behavior);
        coordinator.addView(child, params);
        activity.setContentView(coordinator);
        // Idling the main looper runs the pending layout pass, which is when the behavior creates
        // its helper.
        shadowOf(Looper.getMainLooper()).idle();

        ViewOffsetHelper helper = behavior.offsetHelper;
        assertSame(child, helper.view);
        // With no padding, top margin 40 and left margin 15 become the recorded layout top and
        // left.
        assertEquals(40, helper.layoutTop);
        assertEquals(15, helper.layoutLeft);
        assertEquals(40, child.getTop());

        // Moved away, the child returns to its layout position on the next layout.
        child.offsetTopAndBottom(25);
        // The child now sits 25 lower and 5 further left (top 65, left 10) until the next layout.
        child.offsetLeftAndRight(-5);
        coordinator.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // The helper is created once and reused on later layouts.
        assertSame(helper, behavior.offsetHelper);
        assertEquals(40, child.getTop());
        assertEquals(15, child.getLeft());
    }
}
