// Stand-in for the store's in-app update service (Google Play's IAppUpdateService), which the app's
// update client binds to with AppUpdateService.bindIntent(). It answers the update-info call
// (transaction 2) on the callback binder it was given, with the availability the caller set in
// `availability` (default: no update). Not in the app manifest: a test registers it with
// Robolectric for the bind intent.
package store;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StoreUpdateService extends Service {
    public static final String BIND_ACTION = "com.google.android.play.core.install.BIND_UPDATE_SERVICE";
    public static final String STORE_PACKAGE = "com.android.vending";
    /** Action of the intent an available update's flow starts (the store's update screen). */
    public static final String UPDATE_FLOW_ACTION = "com.android.vending.UPDATE_FLOW";
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    public volatile int availability = UPDATE_NOT_AVAILABLE;

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            String packageName = data.readString();
            if (data.readInt() != 0) {
                Bundle.CREATOR.createFromParcel(data);
            }
            IBinder callback = data.readStrongBinder();
            answer(callback, packageName);
            return true;
        }
    };

    public static Intent bindIntent() {
        return new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void answer(IBinder callback, String packageName) throws RemoteException {
        int current = availability;
        Bundle info = new Bundle();
        info.putInt("error.code", 0);
        info.putInt("update.availability", current);
        if (current == UPDATE_AVAILABLE) {
            Intent flow = new Intent(UPDATE_FLOW_ACTION).setPackage(STORE_PACKAGE).putExtra("package", packageName);
            info.putParcelable("blocking.intent", PendingIntent.getActivity(this, 0, flow, PendingIntent.FLAG_IMMUTABLE));
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
            data.writeInt(1);
            info.writeToParcel(data, 0);
            callback.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
