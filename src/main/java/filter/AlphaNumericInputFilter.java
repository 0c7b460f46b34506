package filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the login fields. Kind 0 (ids, form and request numbers) keeps only ASCII
 * letters and digits. Kind 1 (passwords) keeps every printable ASCII character, space and symbols
 * included, and drops the rest (control characters, emoji, other scripts).
 */
public final class AlphaNumericInputFilter implements InputFilter {
    public final int kind;

    public AlphaNumericInputFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean keep = kind == 1
                    ? c >= ' ' && c <= '~'
                    : (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
            if (keep) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // null keeps the input as typed
        return changed ? kept.toString() : null;
    }
}
