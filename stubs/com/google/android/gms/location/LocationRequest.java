// Stands in for Google Play services' location API (com.google.android.gms.location.LocationRequest):
// only the members the app calls, under the names it calls them (a() is create(), field c the priority).
package com.google.android.gms.location;

public final class LocationRequest {

   public static final int PRIORITY_HIGH_ACCURACY = 100;
   public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
   public static final int PRIORITY_LOW_POWER = 104;
   public static final int PRIORITY_PASSIVE = 105;

   /**
    * The priority. LocationClient picks the device's providers from it.
    */
   public int c = PRIORITY_BALANCED_POWER_ACCURACY;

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
    * Checks the request before it is used: an unknown priority throws.
    */
   public LocationRequest c() {
      boolean known = c == PRIORITY_HIGH_ACCURACY || c == PRIORITY_BALANCED_POWER_ACCURACY
            || c == PRIORITY_LOW_POWER || c == PRIORITY_PASSIVE;
      if (!known) {
         throw new IllegalArgumentException("unknown location priority " + c);
      }
      return this;
   }
}
