// Stands in for Google Play services' binder proxy base: the remote binder and the interface
// descriptor written at the head of each call.
package binder;

import android.os.IBinder;
import android.os.IInterface;

public class ProxyBase implements IInterface {

   public final IBinder remote;
   public final String descriptor;

   protected ProxyBase(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   @Override
   public IBinder asBinder() {
      return remote;
   }
}
