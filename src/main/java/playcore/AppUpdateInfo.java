package playcore;

import android.app.PendingIntent;
import android.os.Bundle;

/** The store's answer to an update-info request; updateAvailability 2: available, 1: none. */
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

   // The store's keys: an immediate update blocks the app while it runs, a flexible one does not.
   public static AppUpdateInfo fromBundle(String packageName, Bundle bundle) {
      return new AppUpdateInfo(packageName, bundle.getInt("update.availability"), (PendingIntent) bundle.getParcelable("blocking.intent"), (PendingIntent) bundle.getParcelable("nonblocking.intent"));
   }

   // type: 1 immediate, 0 flexible (as UpdateManager takes it). Allowed when the store sent its intent.
   public boolean isUpdateTypeAllowed(int type) {
      return (type == 1 ? this.immediateIntent : this.flexibleIntent) != null;
   }
}
