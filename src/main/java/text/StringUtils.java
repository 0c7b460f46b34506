package text;

import kotlin.text.StringsKt;

/** String tests the screens use: containment, with or without case, and null-safe equality. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Whether text holds part, ignoring case when asked. */
    public static boolean contains(boolean ignoreCase, CharSequence text, CharSequence part) {
        return StringsKt.contains(text, part, ignoreCase);
    }

    /** Whether both strings are null or equal. */
    public static boolean isEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
