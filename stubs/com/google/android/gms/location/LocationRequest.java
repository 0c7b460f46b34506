// Stands in for Google Play services' location API (com.google.android.gms.location.LocationRequest):
// only the members the app calls, under the names it calls them (a() is create(), field c the priority).
package com.google.android.gms.location;

public final class LocationRequest {

   public static final int PRIORITY_HIGH_ACCURACY = 100;

   /**
    * The priority. Every caller asks for high accuracy, which LocationClient serves from GPS and
    * the network.
    */
   public int c = PRIORITY_HIGH_ACCURACY;

   public static LocationRequest create() {
      return new LocationRequest();
   }

   public static LocationRequest a() {
      return create();
   }

   public int getPriority() {
      return c;
   }

   public void setPriority(int priority) {
      c = priority;
   }

   /**
    * The request as it is; the callers call it once the priority is set.
    */
   public LocationRequest c() {
      return this;
   }
}
