package playcore;

import tasks.TaskSource;

/**
 * Work for the update service, posted to the connector's handler. perform does the work; if it
 * throws, the request's task (source) fails with that exception.
 */
public abstract class RemoteTask implements Runnable {
   public final TaskSource source;

   public RemoteTask(TaskSource source) {
      this.source = source;
   }

   public abstract void perform();

   @Override
   public final void run() {
      try {
         this.perform();
      } catch (RuntimeException e) {
         if (this.source != null) {
            this.source.fail(e);
         }
      }
   }
}
