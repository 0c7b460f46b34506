package playcore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.TaskSource;

/**
 * Binds to the store's update service on demand and runs jobs against it. Jobs that arrive
 * before the binding completes wait in a queue. The connection stays open while any tracked task
 * is unfinished (connectionCount) and is unbound when the last one completes. Everything runs on
 * the main looper; the calls to the service are one-way, so nothing waits on it there.
 */
public final class ServiceConnector implements ServiceConnection {
   public final Object lock = new Object();
   public final List<TaskSource> pendingTasks = new ArrayList<>();
   public final AtomicInteger connectionCount = new AtomicInteger();
   public final PlayLogger logger;
   public final Context context;
   public final Intent intent;
   public UpdateServiceProxy service;
   private final List<RemoteTask> queue = new ArrayList<>();
   private final Handler handler = new Handler(Looper.getMainLooper());
   private boolean binding;

   public ServiceConnector(Context context, PlayLogger logger, Intent intent) {
      this.context = context;
      this.logger = logger;
      this.intent = intent;
   }

   public Handler getHandler() {
      return this.handler;
   }

   // Runs the job now when bound, queues it while binding, and starts the binding otherwise.
   public static void enqueue(ServiceConnector connector, RemoteTask task) {
      if (connector.service == null && !connector.binding) {
         connector.logger.log("Initiate binding to the service.");
         connector.queue.add(task);
         connector.binding = true;
         if (!connector.context.bindService(connector.intent, connector, Context.BIND_AUTO_CREATE)) {
            connector.logger.log("Failed to bind to the service.");
            connector.binding = false;
            for (RemoteTask queued : connector.queue) {
               if (queued.source != null) {
                  queued.source.fail(new RemoteException("Failed to bind to the service."));
               }
            }
            connector.queue.clear();
         }
      } else if (connector.binding) {
         connector.logger.log("Waiting to bind to the service.");
         connector.queue.add(task);
      } else {
         task.run();
      }
   }

   // Called when a tracked task completes. The last one unbinds.
   public void release(TaskSource source) {
      synchronized (this.lock) {
         this.pendingTasks.remove(source);
         if (this.connectionCount.decrementAndGet() > 0) {
            this.logger.log("Leaving the connection open for other ongoing calls.");
            return;
         }
      }
      if (this.service != null) {
         this.logger.log("Unbind from service.");
         this.context.unbindService(this);
         this.service = null;
      }
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      this.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name);
      this.service = new UpdateServiceProxy(binder);
      this.binding = false;
      for (RemoteTask queued : this.queue) {
         queued.run();
      }
      this.queue.clear();
   }

   // Tasks still waiting for an answer get none now, so they fail.
   @Override
   public void onServiceDisconnected(ComponentName name) {
      this.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
      this.service = null;
      this.binding = false;
      List<TaskSource> waiting;
      synchronized (this.lock) {
         waiting = new ArrayList<>(this.pendingTasks);
      }
      for (TaskSource source : waiting) {
         source.fail(new RemoteException("The service disconnected."));
      }
   }
}
