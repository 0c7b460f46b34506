package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs each command later on the main thread, in the order given. */
public final class MainThreadExecutor implements Executor {
   private final Handler handler = new Handler(Looper.getMainLooper());

   @Override
   public void execute(Runnable command) {
      this.handler.post(command);
   }
}
