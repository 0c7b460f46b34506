package playcore;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the store's update service binder. Calls are one-way: the answer comes back
 * later through the callback binder passed along.
 */
public final class UpdateServiceProxy {
   public static final String DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";
   public final IBinder remote;

   public UpdateServiceProxy(IBinder remote) {
      this.remote = remote;
   }

   // Transaction 2: package name, extras as a nullable Parcelable (presence flag first), callback.
   public void requestUpdateInfo(String packageName, Bundle extras, BinderStub callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      try {
         data.writeInterfaceToken(DESCRIPTOR);
         data.writeString(packageName);
         data.writeInt(1);
         extras.writeToParcel(data, 0);
         data.writeStrongBinder(callback);
         this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
      } finally {
         data.recycle();
      }
   }
}
