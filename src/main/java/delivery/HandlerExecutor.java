package delivery;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Executor that posts commands to the handler's thread. Any kind posts; its caller passes kind 2. */
public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public final int kind;

    public HandlerExecutor(Handler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        this.handler.post(command);
    }
}
