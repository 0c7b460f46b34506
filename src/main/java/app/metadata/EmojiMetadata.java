package app.metadata;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/**
 * A loaded emoji font: its typeface and the metadata read from its "Emji" table.
 */
public final class EmojiMetadata {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public EmojiMetadata(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
