// Stands in for Google Play services' ConnectionResult: an error code and the PendingIntent that
// resolves it, if any.
package services;

import android.app.PendingIntent;

public final class ConnectionStatus {

   public final int code;
   public final PendingIntent resolution;

   public ConnectionStatus(int code, PendingIntent resolution) {
      this.code = code;
      this.resolution = resolution;
   }
}
