package app.bootstrap;

import android.app.PendingIntent;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import playcore.AppUpdateInfo;

/** Asks for update info through client and starts an update flow the store offered. */
public final class UpdateManager {
   public final AppUpdateService client;
   public final Context context;

   public UpdateManager(AppUpdateService client, Context context) {
      this.client = client;
      this.context = context;
   }

   /**
    * Launches the store's flow for an update of the given type (1 immediate, 0 flexible) through
    * launcher. False, with nothing launched, when the info does not allow that type.
    */
   public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher launcher, int type) {
      if (info == null || launcher == null || !info.isUpdateTypeAllowed(type)) {
         return false;
      }
      PendingIntent flow = type == 1 ? info.immediateIntent : info.flexibleIntent;
      launcher.launch(new IntentSenderRequest.Builder(flow.getIntentSender()).build());
      return true;
   }
}
