package app.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import playcore.Provider;
import playcore.ServiceConnector;

import result.FaceAuthResult;

import tasks.AsyncResult;
import tasks.Observer;
import tasks.TaskSource;

import updateerror.AppUpdateException;

/**
 * kind picks the role, and target and argument must be that role's types. Kind 0: provider of
 * the AppUpdateService (target the context provider, argument the store-availability provider).
 * Kind 1: in-app review client (target the context), the stand-in for the store's review service:
 * it answers that the service is not available (-9). Kind 2: listener that releases the service
 * connection (target) once the task of argument completes. Kind 13: holds an EditText.
 */
public final class EkycHandler implements Provider, Observer {
   public final int kind;
   public final Object target;
   public final Object argument;

   public EkycHandler(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   public EkycHandler(EditText editText) {
      this.kind = 13;
      this.target = editText;
      this.argument = null;
   }

   @Override
   public Object get() {
      Context context = (Context) ((Provider) this.target).get();
      return new AppUpdateService(context, (Boolean) ((Provider) this.argument).get());
   }

   @Override
   public void onComplete(AsyncResult result) {
      ((ServiceConnector) this.target).release((TaskSource) this.argument);
   }

   /**
    * Asks the store for a review of this app. No store service for reviews is bound here, so the
    * task fails at once with -9 (the store's service is not available).
    */
   public AsyncResult getRequests() {
      AppUpdateService.LOGGER.info("review asked for %s", ((Context) this.target).getPackageName());
      TaskSource source = new TaskSource();
      source.fail(new AppUpdateException(-9));
      return source.task;
   }

   // Reached only when getRequests succeeds, which it does not here; nothing is shown.
   public void handleResult(Activity activity, FaceAuthResult info) {
      if (info != null) {
         AppUpdateService.LOGGER.info("review not shown on %s", activity.getLocalClassName());
      }
   }
}
