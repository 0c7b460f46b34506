package updateerror;

/**
 * An update request that failed, with the store's error code (-9: the store's update service is
 * not available on this device).
 */
public final class AppUpdateException extends Exception {
   public final int errorCode;

   public AppUpdateException(int errorCode) {
      super("Install Error(" + errorCode + ")");
      this.errorCode = errorCode;
   }
}
