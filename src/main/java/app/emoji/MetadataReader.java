package app.emoji;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the emoji metadata in an OpenType font: the "Emji" data map of the font's "meta" table.
 */
public final class MetadataReader {
    private static final int META_TAG = 0x6D657461; // "meta"
    private static final int EMJI_TAG = 0x456D6A69; // "Emji"
    private static final int EMJI_TAG_OLD = 0x656D6A69; // "emji"

    private MetadataReader() {
    }

    /**
     * Returns the metadata bytes as a buffer of their own, positioned at 0. The font buffer itself
     * is not moved.
     */
    public static ByteBuffer read(ByteBuffer font) throws IOException {
        ByteBuffer in = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        in.position(0);
        try {
            // Offset table: sfntVersion, numTables, then searchRange, entrySelector, rangeShift.
            in.getInt();
            int numTables = in.getShort() & 0xFFFF;
            if (numTables > 100) {
                throw new IOException("Cannot read metadata.");
            }
            in.position(in.position() + 6);
            long metaOffset = -1;
            for (int i = 0; i < numTables; i++) {
                int tag = in.getInt();
                in.getInt(); // checksum
                long offset = in.getInt() & 0xFFFFFFFFL;
                in.getInt(); // length
                if (tag == META_TAG) {
                    metaOffset = offset;
                    break;
                }
            }
            if (metaOffset == -1) {
                throw new IOException("Cannot read metadata.");
            }
            // meta table: version, flags, reserved, then the data map count and records.
            in.position((int) metaOffset + 12);
            long count = in.getInt() & 0xFFFFFFFFL;
            for (long i = 0; i < count; i++) {
                int tag = in.getInt();
                long dataOffset = in.getInt() & 0xFFFFFFFFL;
                long dataLength = in.getInt() & 0xFFFFFFFFL;
                if (tag == EMJI_TAG || tag == EMJI_TAG_OLD) {
                    ByteBuffer data = font.duplicate();
                    int start = (int) (metaOffset + dataOffset);
                    data.limit(start + (int) dataLength);
                    data.position(start);
                    return data.slice();
                }
            }
        } catch (RuntimeException e) {
            // A truncated or malformed table reads past the end of the buffer.
            throw new IOException("Cannot read metadata.", e);
        }
        throw new IOException("Cannot read metadata.");
    }
}
