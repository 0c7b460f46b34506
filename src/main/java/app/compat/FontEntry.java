package app.compat;

import android.net.Uri;

/**
 * One font a font provider answered with: where to read it and the provider's result code for
 * it (0 is OK).
 */
public final class FontEntry {
    public final Uri uri;
    public final int resultCode;

    public FontEntry(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
