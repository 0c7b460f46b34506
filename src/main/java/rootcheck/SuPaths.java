package rootcheck;

/** Directories where an su binary is looked for (each ends with '/'). */
public final class SuPaths {
   private static final String[] PATHS = {
      "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
      "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
      "/system/xbin/", "/cache/", "/data/", "/dev/"
   };

   // A copy, so callers cannot change the list.
   public static String[] list() {
      return PATHS.clone();
   }
}
