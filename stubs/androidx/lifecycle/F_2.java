// Stands in for androidx.lifecycle.ProcessLifecycleOwner (scrambled name F_2; lifecycle-process is
// not on the class path): the started and resumed activity counts, whether ON_PAUSE and ON_STOP
// have gone out, and the process-wide LifecycleRegistry they go to (app.tasks.TaskRunnable kind 3).
package androidx.lifecycle;

public final class F_2 implements LifecycleOwner {
    /** Started activities. */
    public int c;
    /** Resumed activities. */
    public int d;
    /** ON_PAUSE has gone out since the last resume. */
    public boolean e = true;
    /** ON_STOP has gone out since the last start. */
    public boolean f = true;
    public final LifecycleRegistry h = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return this.h;
    }
}
