package async;

import java.util.ArrayDeque;

import tasks.AsyncResult;

/**
 * A task's listeners. flush hands each queued listener the task once and removes it, so a
 * listener added after completion is called by the next flush.
 */
public final class ListenerQueue {
   private final Object lock = new Object();
   private final ArrayDeque<OnCompleteWrapper> queue = new ArrayDeque<>();
   private boolean flushing;

   public void addListener(OnCompleteWrapper listener) {
      synchronized (this.lock) {
         this.queue.add(listener);
      }
   }

   public void flush(AsyncResult task) {
      synchronized (this.lock) {
         // A flush already running picks up whatever is added meanwhile.
         if (this.flushing) {
            return;
         }
         this.flushing = true;
      }
      while (true) {
         OnCompleteWrapper next;
         synchronized (this.lock) {
            next = this.queue.poll();
            if (next == null) {
               this.flushing = false;
               return;
            }
         }
         next.dispatch(task);
      }
   }
}
