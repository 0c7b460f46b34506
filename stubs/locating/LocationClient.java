// Stands in for Google Play services' fused location client (FusedLocationProviderClient). It takes
// the device's location from Android's LocationManager and hands each result to the callback through
// the app's own notifier (TypedHolder kind 21). Removing a callback's updates stops its delivery.
package locating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import app.bootstrap.TypedHolder;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import result.ListenerNotifier;

import services.ConnectionStatus;

public class LocationClient {

   private final Activity activity;
   private final LocationManager manager;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

   public LocationClient(Activity activity) {
      this.activity = activity;
      this.manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
   }

   /**
    * Registers the callback with GPS and the network (the high accuracy every caller asks for).
    * The newest fix the device already has is delivered first, then each new one, all on the main
    * thread.
    */
   @SuppressLint("MissingPermission")
   public void requestLocationUpdates(LocationRequest request, LocationCallback callback) {
      String[] wanted = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
      removeUpdates(callback);
      LocationListener listener = location -> deliver(callback, location);
      listeners.put(callback, listener);
      Location newest = null;
      for (String provider : wanted) {
         if (!manager.getAllProviders().contains(provider)) {
            continue;
         }
         manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
         Location last = manager.getLastKnownLocation(provider);
         if (last != null && (newest == null || last.getTime() > newest.getTime())) {
            newest = last;
         }
      }
      if (newest != null) {
         Location fix = newest;
         handler.post(() -> {
            if (listeners.get(callback) == listener) {
               deliver(callback, fix);
            }
         });
      }
   }

   public void removeUpdates(LocationCallback callback) {
      LocationListener listener = listeners.remove(callback);
      if (listener != null) {
         manager.removeUpdates(listener);
      }
   }

   /**
    * Starts the status's resolution for a result under requestCode. A status without one shows
    * nothing.
    */
   public void showResolution(ConnectionStatus status, int requestCode) {
      if (status.resolution == null) {
         return;
      }
      try {
         activity.startIntentSenderForResult(status.resolution.getIntentSender(), requestCode, null, 0, 0, 0);
      } catch (IntentSender.SendIntentException e) {
         // The resolution was cancelled meanwhile; there is nothing left to show.
      }
   }

   private void deliver(LocationCallback callback, Location location) {
      ListenerNotifier notifier = new TypedHolder(21, new LocationResult(Collections.singletonList(location)));
      notifier.notifyListener(callback);
   }
}
