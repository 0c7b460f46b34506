// Stands in for Google Play services' location service proxy (IGoogleLocationManagerService).
package remote;

import android.os.IBinder;

import binder.ProxyBase;

public final class ServiceProxy extends ProxyBase {

   public ServiceProxy(IBinder remote) {
      super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
   }
}
