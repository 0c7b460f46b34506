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
 * A binder the store's service answers on. kind picks the role. Kind 0 is the update-info
 * callback (InstallCallbackStub): the store's call 2 brings its answer as a Bundle, which
 * completes the request's task, or fails it with the store's error code.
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
      if (this.kind != 0 || code != 2) {
         return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(this.getInterfaceDescriptor());
      InstallCallbackStub callback = (InstallCallbackStub) this;
      Bundle answer = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
      callback.logger.info("answer for %s", callback.manager.packageName);
      // An answer without an error code is not taken as a success.
      if (!answer.containsKey("error.code")) {
         callback.completer.fail(new RemoteException("no error code in the store's answer"));
      } else if (answer.getInt("error.code") != 0) {
         callback.completer.fail(new AppUpdateException(answer.getInt("error.code")));
      } else {
         callback.completer.complete(AppUpdateInfo.fromBundle(callback.manager.packageName, answer));
      }
      return true;
   }
}
