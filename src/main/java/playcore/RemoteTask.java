package playcore;

import tasks.TaskSource;

/**
 * A job run against the bound service. An exception from perform fails the job's task instead of
 * reaching the handler's thread.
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
      } catch (Exception e) {
         if (this.source != null) {
            this.source.fail(e);
         }
      }
   }
}
