/*
 * CoordinatorLayout behavior that lays its child out, then records and restores the child's layout
 * position through a lazily created ViewOffsetHelper.
 */
package ui.offset;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

import compat.ViewSupport;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior<View> {
    public ViewOffsetHelper offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        
        // Created once, for the first child laid out, and reused on every later layout pass.
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }
        // Record the position the view was laid out at
        ViewOffsetHelper helper = offsetHelper;
        View laidOutView = (View) helper.view;
        helper.layoutTop = laidOutView.getTop();
        helper.layoutLeft = laidOutView.getLeft();
        // Move the view back onto its recorded layout position
        ViewOffsetHelper current = offsetHelper;
        View view = (View) current.view;
        // dy is the move from the current top back to layoutTop; both values were just read from
        // the same view, so a top of 120 gives 0 - (120 - 120) = 0, and the left offset works out
        // the same way.
        int dy = 0 - (view.getTop() - current.layoutTop);
        WeakHashMap viewMap = ViewSupport.viewMap;
        view.offsetTopAndBottom(dy);
        view.offsetLeftAndRight(0 - (view.getLeft() - current.layoutLeft));

        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDir) {
        parent.onLayoutChild(child, layoutDir);
    }
}
