// Stands in for Google Play services' location API (com.google.android.gms.location.LocationRequest):
// only the members the app calls.
package com.google.android.gms.location;

public final class LocationRequest {

   public static final int PRIORITY_HIGH_ACCURACY = 100;

   /**
    * The priority. Every caller asks for high accuracy, which LocationClient serves from GPS and
    * the network.
    */
   private int priority = PRIORITY_HIGH_ACCURACY;

   public static LocationRequest create() {
      return new LocationRequest();
   }

   public int getPriority() {
      return priority;
   }

   public void setPriority(int priority) {
      this.priority = priority;
   }

   /**
    * The request as it is; the callers call it once the priority is set.
    */
   public LocationRequest c() {
      return this;
   }
}
