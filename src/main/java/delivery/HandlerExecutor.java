package delivery;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Executor whose kind picks how commands run; kind 2 posts them to the handler's thread. */
public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public final int kind;

    public HandlerExecutor(Handler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        switch (this.kind) {
            case 2:
                this.handler.post(command);
                return;
            default:
                throw new IllegalStateException("HandlerExecutor kind " + this.kind);
        }
    }
}
