package playcore;

import android.os.Process;
import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The update client's log, under the "PlayCore" tag its callers check. prefix names the part of
 * the client that logs, with this process's id, and goes before each message.
 */
public final class PlayLogger {
   public final String prefix;

   public PlayLogger(String name) {
      this.prefix = name + " (pid " + Process.myPid() + ")";
   }

   public void info(String format, Object... args) {
      this.write(Log.INFO, format, args);
   }

   public void log(String format, Object... args) {
      this.write(Log.DEBUG, format, args);
   }

   private void write(int priority, String format, Object[] args) {
      if (Log.isLoggable("PlayCore", priority)) {
         Log.println(priority, "PlayCore", format(this.prefix, format, args));
      }
   }

   // Arguments that do not fit the format are listed after it instead, so logging never throws.
   public static String format(String prefix, String format, Object... args) {
      String message = format;
      try {
         message = args.length == 0 ? format : String.format(Locale.US, format, args);
      } catch (IllegalFormatException e) {
         message = format + " " + Arrays.toString(args);
      }
      return prefix + ": " + message;
   }
}
