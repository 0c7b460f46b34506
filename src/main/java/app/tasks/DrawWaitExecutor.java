/*
 * Runs a submitted task around the next frame of an activity's decor view, then detaches from its
 * draw callbacks. Detaching happens once the activity's FullyDrawnReporter says it has reported,
 * or once ten seconds have passed. execute stores the task in pending and then takes one of two
 * routes. If invalidated is true, it forces a redraw so onDraw runs the task. Otherwise it posts
 * TaskRunnable kind 0 on the next animation frame, which runs and clears pending.
 */
package app.tasks;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.ComponentActivity;

import java.util.concurrent.Executor;

public final class DrawWaitExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public final ComponentActivity activity;
    // After this point the listener removes itself even if nothing is pending.
    public final long deadline = SystemClock.uptimeMillis() + 10000;
    /**
     * While true, execute relies on a redraw reaching onDraw. onDraw resets it before detaching,
     * so later tasks go through postOnAnimation instead.
     */
    public boolean invalidated;
    public Runnable pending;

    public DrawWaitExecutor(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        Runnable runnable = this.pending;
        if (runnable != null) {
            runnable.run();
            this.pending = null;
            // If fully drawn has not been reported yet, the listener stays attached and keeps
            // handling later draws.
            boolean reported = this.activity.getFullyDrawnReporter().isFullyDrawnReported();
            if (reported) {
                this.invalidated = false;
                // Removal is posted rather than done here, because ViewTreeObserver forbids
                // removing a draw listener from inside onDraw.
                this.activity.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        if (SystemClock.uptimeMillis() > this.deadline) {
            this.invalidated = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.pending = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        if (this.invalidated) {
            // invalidate() may only be called on the UI thread; postInvalidate() is the variant
            // that is usable from any thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        decorView.postOnAnimation(new TaskRunnable(0, this));
    }
}
