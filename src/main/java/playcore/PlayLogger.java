package playcore;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logs under the "PlayCore" tag. Every line starts with the prefix (uid, pid and the logger's own
 * name), then " : " and the formatted text.
 */
public final class PlayLogger {
   public final String prefix;

   public PlayLogger(String name) {
      this.prefix = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + name;
   }

   public void info(String format, Object... args) {
      if (Log.isLoggable("PlayCore", 4)) {
         Log.i("PlayCore", format(this.prefix, format, args));
      }
   }

   public void log(String format, Object... args) {
      if (Log.isLoggable("PlayCore", 3)) {
         Log.d("PlayCore", format(this.prefix, format, args));
      }
   }

   // A format that does not fit its arguments is logged, and the arguments are appended as text.
   public static String format(String prefix, String format, Object... args) {
      if (args.length > 0) {
         try {
            format = String.format(Locale.US, format, args);
         } catch (IllegalFormatException e) {
            Log.e("PlayCore", "Unable to format " + format, e);
            format = format + " [" + TextUtils.join(", ", args) + "]";
         }
      }
      return prefix + " : " + format;
   }
}
