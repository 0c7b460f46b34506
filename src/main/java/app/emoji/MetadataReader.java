package app.emoji;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the emoji metadata in an OpenType font: the "Emji" data map of the font's "meta" table.
 */
public final class MetadataReader {
    private static final int META = 0x6D657461; // "meta"
    private static final int EMJI = 0x456D6A69; // "Emji"

    private MetadataReader() {
    }

    /**
     * Returns the metadata bytes as a buffer of their own, positioned at 0. The font buffer itself
     * is not moved.
     */
    public static ByteBuffer read(ByteBuffer font) throws IOException {
        ByteBuffer in = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        try {
            // The font starts with a 12-byte header (table count at byte 4), then one 16-byte
            // record per table: tag, checksum, offset from the file start, length.
            int table = find(in, 12, in.getShort(4) & 0xFFFF, 16, META);
            if (table >= 0) {
                int meta = in.getInt(table + 8);
                // The meta table: version, flags, a reserved word, the map count, then 12-byte
                // maps of tag, offset from the meta table's start, length.
                int map = find(in, meta + 16, in.getInt(meta + 12) & 0xFFFFFFFFL, 12, EMJI);
                if (map >= 0) {
                    int start = meta + in.getInt(map + 4);
                    ByteBuffer data = font.duplicate();
                    data.limit(start + in.getInt(map + 8));
                    data.position(start);
                    return data.slice();
                }
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            throw new IOException("font tables point past the end of the font file", e);
        }
        throw new IOException("font carries no Emji metadata");
    }

    /** Start of the first record tagged tag among count records of size bytes; -1 if none. */
    private static int find(ByteBuffer in, int first, long count, int size, int tag) {
        for (long i = 0; i < count; i++) {
            int record = (int) (first + i * size);
            if (in.getInt(record) == tag) {
                return record;
            }
        }
        return -1;
    }
}
