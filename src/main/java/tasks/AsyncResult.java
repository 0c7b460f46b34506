package tasks;

import async.ListenerQueue;
import async.MainExecutors;
import async.OnCompleteWrapper;

/**
 * The result of an asynchronous job: completes once, with a result or an exception. Listeners
 * are called after completion, each on its own executor.
 */
public final class AsyncResult {
   public final ListenerQueue listeners = new ListenerQueue();
   private final Object lock = new Object();
   private boolean complete;
   private Object result;
   private Exception exception;

   public void setResult(Object result) {
      if (!this.trySetResult(result)) {
         throw new IllegalStateException("Task is already complete");
      }
   }

   public void setException(Exception exception) {
      if (!this.trySetException(exception)) {
         throw new IllegalStateException("Task is already complete");
      }
   }

   public boolean trySetResult(Object result) {
      synchronized (this.lock) {
         if (this.complete) {
            return false;
         }
         this.complete = true;
         this.result = result;
      }
      this.listeners.flush(this);
      return true;
   }

   public boolean trySetException(Exception exception) {
      synchronized (this.lock) {
         if (this.complete) {
            return false;
         }
         this.complete = true;
         this.exception = exception;
      }
      this.listeners.flush(this);
      return true;
   }

   public boolean isSuccessful() {
      synchronized (this.lock) {
         return this.complete && this.exception == null;
      }
   }

   public Object getResult() {
      synchronized (this.lock) {
         if (!this.complete) {
            throw new IllegalStateException("Task is not yet complete");
         }
         if (this.exception != null) {
            throw new IllegalStateException("Task failed", this.exception);
         }
         return this.result;
      }
   }

   // The listener runs on the main thread.
   public void addListener(Observer listener) {
      this.listeners.addListener(new OnCompleteWrapper(MainExecutors.mainExecutor, listener));
      this.start();
   }

   // Hands a completed task to the listeners added since the last flush. Does nothing before
   // completion.
   public void start() {
      synchronized (this.lock) {
         if (!this.complete) {
            return;
         }
      }
      this.listeners.flush(this);
   }
}
