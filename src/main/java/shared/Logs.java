package shared;

import android.util.Log;

/** Log lines of the root check, under the "RootCheck" tag. */
public final class Logs {
   private static final String TAG = "RootCheck";

   public static void note(String message) {
      Log.v(TAG, message);
   }

   public static void report(String message) {
      Log.e(TAG, message);
   }
}
