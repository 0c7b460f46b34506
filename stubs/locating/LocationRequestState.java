// Stands in for a Google Play services internal: a pending location request's state, whose
// resolution TypedHolder's default notifier reads.
package locating;

import services.ResolutionState;

public final class LocationRequestState {

   public final ResolutionState resolution;

   public LocationRequestState(ResolutionState resolution) {
      this.resolution = resolution;
   }
}
