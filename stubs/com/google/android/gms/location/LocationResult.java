// Stands in for Google Play services' location API (com.google.android.gms.location.LocationResult):
// the locations of one delivery.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {

   private final List<Location> locations;

   public LocationResult(List<Location> locations) {
      this.locations = locations;
   }

   /**
    * The newest location of this result, or null if it holds none.
    */
   public Location getLastLocation() {
      int size = locations.size();
      return size == 0 ? null : locations.get(size - 1);
   }
}
