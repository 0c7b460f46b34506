package tasks;

/** The producer side of an AsyncResult. The first complete or fail wins; later ones are ignored. */
public final class TaskSource {
   public final AsyncResult task = new AsyncResult();

   public boolean complete(Object result) {
      return this.task.trySetResult(result);
   }

   public boolean fail(Exception exception) {
      return this.task.trySetException(exception);
   }
}
