// Stands in for a Google Play services internal: a resolution waiting to be shown. It is also the
// lock under which pending is cleared and the status read.
package services;

public final class ResolutionState {

   public boolean pending;
   /**
    * A ResultHolder whose value is the ConnectionStatus to resolve.
    */
   public Object holder;
   /**
    * The LocationClient that shows the resolution.
    */
   public Object client;

   public ResolutionState(Object client, Object holder) {
      this.client = client;
      this.holder = holder;
      this.pending = true;
   }
}
