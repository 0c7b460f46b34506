// Stands in for Google Play services' location service proxy: the binder proxy TypedHolder's remote call writes to.
package remote;

import android.os.IBinder;

import binder.ProxyBase;

public final class ServiceProxy extends ProxyBase {

   public ServiceProxy(IBinder remote) {
      super(remote, "remote.LocationService");
   }
}
