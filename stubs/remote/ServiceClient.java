// Stands in for Google Play services' location service client: bound to the service's binder,
// which it reaches through a ServiceProxy.
package remote;

import android.os.IBinder;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class ServiceClient extends BaseGmsClient {

   public ServiceClient(IBinder binder) {
      super(binder == null ? null : new ServiceProxy(binder));
   }
}
