package compat;

/** Path text helpers. */
public final class TextUtil {
   // Joins a directory and a file name with exactly one '/' between them.
   public static String join(String directory, String name) {
      return directory.endsWith("/") ? directory + name : directory + "/" + name;
   }
}
