/*
 * Holds one lazily created TaskRunner, each owning a TaskExecutor; getInstance uses double-checked
 * locking on the class, and the volatile field lets later calls skip the lock.
 */
package app.task;

import base.VariantBase;

public final class TaskRunner extends VariantBase {
    public static volatile TaskRunner instance;
    public final TaskExecutor executor = new TaskExecutor();

    public TaskRunner() {
        super(0);
    }

    public static TaskRunner getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TaskRunner.class) {
            if (instance == null) {
                instance = new TaskRunner();
            }
        }
        return instance;
    }
}
