/*
 * Runs one of two remote steps, chosen by mode. Mode 0 sends requestUpdateInfo to the bound update
 * service, passing an InstallCallbackStub that carries the completer. Mode 1 registers the
 * completer with a ServiceConnector and then enqueues another UpdateInfoTask on it. The argument
 * field holds the package name in mode 0 and that inner task in mode 1, and owner holds the
 * service or the connector.
 */
package app.bootstrap;

import android.os.RemoteException;
import android.util.Log;

import playcore.PlayLogger;
import playcore.RemoteTask;
import playcore.ServiceConnector;

import tasks.TaskSource;

public final class UpdateInfoTask extends RemoteTask {

   public final TaskSource completer;
   public final Object argument;
   public final Object owner;
   public final int mode;

   @Override
   public final void perform() {

      switch(this.mode) {
      case 0: {
         TaskSource completer = this.completer;
         AppUpdateService service = (AppUpdateService)this.owner;
         String packageName = (String)this.argument;

         try {
            service.connection.service.requestUpdateInfo(service.packageName, AppUpdateService.buildExtras(service, packageName), new InstallCallbackStub(service, completer, packageName));
         } catch (RemoteException e) {
            PlayLogger logger = AppUpdateService.LOGGER;
            Object[] args = new Object[]{packageName};
            // Level 6 is Log.ERROR, so the message is formatted only when error logging is
            // enabled, but the completer fails either way.
            if (Log.isLoggable("PlayCore", 6)) {
               Log.e("PlayCore", PlayLogger.format(logger.prefix, "requestUpdateInfo(%s)", args), e);
            }

            completer.fail(new RuntimeException(e));
         }
         return;
      }
      default:
         // Registering the completer, adding its listener, counting the connection and enqueueing
         // all happen under the connector's lock. getAndIncrement returns the old count, so only a
         // caller that finds an earlier connection logs the message.
         synchronized(((ServiceConnector)this.owner).lock) {
            ServiceConnector connector = (ServiceConnector)this.owner;
            TaskSource completer = this.completer;
            connector.pendingTasks.add(completer);
            completer.task.addListener(new EkycHandler(2, connector, completer));
            if (((ServiceConnector)this.owner).connectionCount.getAndIncrement() > 0) {
               ((ServiceConnector)this.owner).logger.log("Already connected to the service.");
            }

            ServiceConnector.enqueue((ServiceConnector)this.owner, (UpdateInfoTask)this.argument);
         }
         return;
      }
   }

   public UpdateInfoTask(AppUpdateService service, TaskSource source, String packageName, TaskSource completer) {
      super(source);
      this.mode = 0;
      this.owner = service;
      this.argument = packageName;
      this.completer = completer;
   }

   public UpdateInfoTask(ServiceConnector connector, TaskSource source, TaskSource completer, UpdateInfoTask task) {
      super(source);
      this.mode = 1;
      this.owner = connector;
      this.completer = completer;
      this.argument = task;
   }
}
