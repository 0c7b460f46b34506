package app.task;

import android.os.Handler;

import java.util.concurrent.Executors;

import base.VariantBase;

public final class TaskExecutor extends VariantBase {
    public volatile Handler handler;
    public final Object lock = new Object();

    public TaskExecutor() {
        super(0);
        // The pool is created here, but no reference to it is kept.
        Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }
}
