package playcore;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.bootstrap.InstallCallbackStub;

import updateerror.AppUpdateException;

/**
 * Binder the store's service calls back on. kind picks the role; 0 is the update-info callback
 * (InstallCallbackStub), whose transaction 2 carries the answer as a Bundle.
 */
public class BinderStub extends Binder implements IInterface {
   public final int kind;

   public BinderStub(int kind) {
      this.kind = kind;
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above LAST_CALL_TRANSACTION are the framework's own (ping, dump, interface).
      if (code > 16777215) {
         return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(this.getInterfaceDescriptor());
      switch (this.kind) {
         case 0: {
            if (code != 2) {
               return false;
            }
            InstallCallbackStub stub = (InstallCallbackStub) this;
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            stub.logger.info("onRequestInfo");
            // A missing error code counts as an error (-2), not as success.
            int errorCode = bundle.getInt("error.code", -2);
            if (errorCode != 0) {
               stub.completer.fail(new AppUpdateException(errorCode));
            } else {
               stub.completer.complete(AppUpdateInfo.fromBundle(stub.manager.packageName, bundle));
            }
            return true;
         }
         default:
            return false;
      }
   }
}
