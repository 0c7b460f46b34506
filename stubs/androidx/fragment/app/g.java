// Stand-in for SwipeDismissBehavior's SettleRunnable, which the decompiled code names
// androidx.fragment.app.g (the fragment library has no such class): steps the swipe's settle
// animation frame by frame and, once it ends, reports a dismissal to the listener.
package androidx.fragment.app;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class g implements Runnable {
    private final SwipeDismissBehavior swipe;
    private final View swiped;
    private final boolean leaving;

    public g(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.swipe = behavior;
        this.swiped = view;
        this.leaving = dismiss;
    }

    @Override
    public void run() {
        boolean stillMoving = swipe.a != null && swipe.a.continueSettling(true);
        if (stillMoving) {
            swiped.postOnAnimation(this);
            return;
        }
        if (leaving && swipe.b != null) {
            swipe.b.onDismiss(swiped);
        }
    }
}
