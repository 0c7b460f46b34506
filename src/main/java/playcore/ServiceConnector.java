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
 * The update client's connection to the store's update service. A job that comes while the
 * service is not bound starts the binding and is held (with any others) until it connects. Each
 * request counts itself in (connectionCount, pendingTasks, under lock) and out through release
 * when it completes; the service is unbound when no request is left. Jobs run on the main looper.
 */
public final class ServiceConnector implements ServiceConnection {
   public final Object lock = new Object();
   public final List<TaskSource> pendingTasks = new ArrayList<>();
   public final AtomicInteger connectionCount = new AtomicInteger();
   public final PlayLogger logger;
   public final Context context;
   public final Intent intent;
   public UpdateServiceProxy service;
   private final Handler handler = new Handler(Looper.getMainLooper());
   // Jobs held while the binding is under way; null when no binding is under way.
   private List<RemoteTask> held;

   public ServiceConnector(Context context, PlayLogger logger, Intent intent) {
      this.context = context;
      this.logger = logger;
      this.intent = intent;
   }

   public Handler getHandler() {
      return this.handler;
   }

   public static void enqueue(ServiceConnector connector, RemoteTask task) {
      if (connector.service != null) {
         task.run();
      } else if (connector.held != null) {
         connector.held.add(task);
      } else {
         connector.held = new ArrayList<>();
         connector.held.add(task);
         connector.logger.log("binding %s", connector.intent);
         if (!connector.context.bindService(connector.intent, connector, Context.BIND_AUTO_CREATE)) {
            List<RemoteTask> jobs = connector.held;
            connector.held = null;
            for (RemoteTask job : jobs) {
               if (job.source != null) {
                  job.source.fail(new RemoteException("could not bind " + connector.intent));
               }
            }
         }
      }
   }

   // One request is done; the last one out unbinds the service.
   public void release(TaskSource source) {
      synchronized (this.lock) {
         this.pendingTasks.remove(source);
         if (this.connectionCount.decrementAndGet() > 0 || this.service == null) {
            return;
         }
         this.logger.log("no requests left, unbinding");
         this.service = null;
      }
      this.context.unbindService(this);
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      this.logger.log("bound %s", name);
      this.service = new UpdateServiceProxy(binder);
      List<RemoteTask> jobs = this.held;
      this.held = null;
      for (int i = 0; jobs != null && i < jobs.size(); i++) {
         jobs.get(i).run();
      }
   }

   // Requests still waiting for an answer will get none now, so they fail.
   @Override
   public void onServiceDisconnected(ComponentName name) {
      this.logger.log("lost %s", name);
      this.service = null;
      List<TaskSource> unanswered;
      synchronized (this.lock) {
         unanswered = new ArrayList<>(this.pendingTasks);
      }
      for (TaskSource source : unanswered) {
         source.fail(new RemoteException("lost " + name));
      }
   }
}
