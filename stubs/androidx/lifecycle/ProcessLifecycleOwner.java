// Stands in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process is not on the class
// path): the started and resumed activity counts, whether ON_PAUSE and ON_STOP have gone out,
// and the process-wide LifecycleRegistry they go to (app.tasks.TaskRunnable kind 3).
package androidx.lifecycle;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    /** Started activities. */
    public int startedCounter;
    /** Resumed activities. */
    public int resumedCounter;
    /** ON_PAUSE has gone out since the last resume. */
    public boolean pauseSent = true;
    /** ON_STOP has gone out since the last start. */
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return this.registry;
    }
}
