// Stand-in for SwipeDismissBehavior's SettleRunnable, which the decompiled code names
// androidx.fragment.app.g (the fragment library has no such class): steps the swipe's settle
// animation frame by frame and, once it ends, reports a dismissal to the listener.
package androidx.fragment.app;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class g implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;
    public final boolean dismiss;

    public g(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        if (this.behavior.a != null && this.behavior.a.continueSettling(true)) {
            this.view.postOnAnimation(this);
        } else if (this.dismiss && this.behavior.b != null) {
            this.behavior.b.onDismiss(this.view);
        }
    }
}
