// Stands in for Google Play services' ConnectionResult: only the PendingIntent that resolves the
// failure, if any (the app never reads the error code).
package services;

import android.app.PendingIntent;

public final class ConnectionStatus {

   public final PendingIntent resolution;

   public ConnectionStatus(PendingIntent resolution) {
      this.resolution = resolution;
   }
}
