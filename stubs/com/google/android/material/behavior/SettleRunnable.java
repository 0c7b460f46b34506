// Stand-in for SwipeDismissBehavior's SettleRunnable: steps the swipe's settle animation frame by
// frame and, once it ends, reports a dismissal to the listener.
package com.google.android.material.behavior;

import android.view.View;

public final class SettleRunnable implements Runnable {
    private final SwipeDismissBehavior swipe;
    private final View swiped;
    private final boolean leaving;

    public SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.swipe = behavior;
        this.swiped = view;
        this.leaving = dismiss;
    }

    @Override
    public void run() {
        boolean stillMoving = swipe.viewDragHelper != null && swipe.viewDragHelper.continueSettling(true);
        if (stillMoving) {
            swiped.postOnAnimation(this);
            return;
        }
        if (leaving && swipe.listener != null) {
            swipe.listener.onDismiss(swiped);
        }
    }
}
