package playcore;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * The store's answer to an update-info request. updateAvailability: 1 none, 2 available, 3 in
 * progress. An update type is allowed only when the store sent the intent that starts its flow.
 */
public final class AppUpdateInfo {
   public final String packageName;
   public final int updateAvailability;
   public final PendingIntent immediateIntent;
   public final PendingIntent flexibleIntent;

   public AppUpdateInfo(String packageName, int updateAvailability, PendingIntent immediateIntent, PendingIntent flexibleIntent) {
      this.packageName = packageName;
      this.updateAvailability = updateAvailability;
      this.immediateIntent = immediateIntent;
      this.flexibleIntent = flexibleIntent;
   }

   public static AppUpdateInfo fromBundle(String packageName, Bundle bundle) {
      return new AppUpdateInfo(packageName, bundle.getInt("update.availability"), (PendingIntent) bundle.getParcelable("blocking.intent"), (PendingIntent) bundle.getParcelable("nonblocking.intent"));
   }

   // Type 1 is IMMEDIATE, 0 is FLEXIBLE.
   public boolean isUpdateTypeAllowed(int type) {
      return (type == 1 ? this.immediateIntent : this.flexibleIntent) != null;
   }
}
