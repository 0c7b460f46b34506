package app.bootstrap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import playcore.PlayLogger;
import playcore.ServiceConnector;

/**
 * The update client's access to the store's update service. connection is null when the store's
 * service cannot be bound on this device; requests then fail with error -9.
 */
public final class AppUpdateService {
   public static final PlayLogger LOGGER = new PlayLogger("AppUpdateService");
   public final ServiceConnector connection;
   public final String packageName;

   public AppUpdateService(Context context, boolean storeAvailable) {
      this.packageName = context.getPackageName();
      this.connection = storeAvailable ? new ServiceConnector(context, LOGGER, bindIntent()) : null;
   }

   // The store's update service, bound by action within the store's package.
   public static Intent bindIntent() {
      return new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE").setPackage("com.android.vending");
   }

   // Extras sent with a request. The call itself names the package, and the store needs nothing
   // more from this client, so they go empty.
   public static Bundle buildExtras(AppUpdateService service, String packageName) {
      return new Bundle();
   }
}
