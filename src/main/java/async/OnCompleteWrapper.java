package async;

import java.util.concurrent.Executor;

import tasks.AsyncResult;
import tasks.Observer;

/** One listener of a task together with the executor its call runs on. */
public final class OnCompleteWrapper {
   public final Executor executor;
   public final Observer listener;

   public OnCompleteWrapper(Executor executor, Observer listener) {
      this.executor = executor;
      this.listener = listener;
   }

   public void dispatch(final AsyncResult task) {
      this.executor.execute(new Runnable() {
         @Override
         public void run() {
            OnCompleteWrapper.this.listener.onComplete(task);
         }
      });
   }
}
