package app.sheet;

import compat.ViewSupport;

import androidx.customview.widget.ViewDragHelper;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.WeakHashMap;

/**
 * Steps a settle animation frame by frame, then applies the target state once settling ends.
 */
public final class SettleRunnable implements Runnable {
    public final BottomSheetBehavior behavior;
    public final View view;
    public int targetState;
    public boolean posted;

    public SettleRunnable(BottomSheetBehavior behaviour, View view, int targetState) {
        this.behavior = behaviour;
        this.view = view;
        this.targetState = targetState;
    }

    @Override
    public final void run() {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        ViewDragHelper viewDragHelper = bottomSheetBehavior.viewDragHelper;
        // While the drag helper reports more settling, the runnable reposts itself for the next
        // frame. A null helper goes straight to the final state.
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            View v = this.view;
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            v.postOnAnimation(this);
        } else {
            int state = this.targetState;
            bottomSheetBehavior.setStateInternal(state);
        }
        // Cleared on every run, including runs that repost themselves.
        this.posted = false;
    }
}
