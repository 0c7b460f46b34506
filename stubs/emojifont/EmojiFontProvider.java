// Stands in for the device's emoji font provider (a system app the emoji loader asks through
// androidx.emoji2.text.FontRequestMetadataLoader.Provider). It answers with one font file it
// writes to the cache folder: an OpenType file whose "meta" table carries the given "Emji"
// metadata, and the result code it was given (0 is OK).
package emojifont;

import android.content.Context;
import android.net.Uri;

import androidx.emoji2.text.FontRequestMetadataLoader;

import app.compat.FontEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class EmojiFontProvider implements FontRequestMetadataLoader.Provider {
    public final byte[] emojiMetadata;
    public final int resultCode;

    public EmojiFontProvider(byte[] emojiMetadata, int resultCode) {
        this.emojiMetadata = emojiMetadata;
        this.resultCode = resultCode;
    }

    @Override
    public FontEntry[] fetchFonts(Context context) throws IOException {
        File file = new File(context.getCacheDir(), "emoji-standin.ttf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(fontBytes(this.emojiMetadata));
        }
        return new FontEntry[]{new FontEntry(Uri.fromFile(file), this.resultCode)};
    }

    // Offset table with one table record ("meta"), then the meta table with one "Emji" data map.
    static byte[] fontBytes(byte[] metadata) {
        int metaOffset = 12 + 16;
        int metaHeader = 16 + 12;
        ByteBuffer buf = ByteBuffer.allocate(metaOffset + metaHeader + metadata.length);
        buf.putInt(0x00010000).putShort((short) 1).putShort((short) 16).putShort((short) 0).putShort((short) 0);
        buf.putInt(0x6D657461).putInt(0).putInt(metaOffset).putInt(metaHeader + metadata.length);
        buf.putInt(1).putInt(0).putInt(0).putInt(1);
        buf.putInt(0x456D6A69).putInt(metaHeader).putInt(metadata.length);
        buf.put(metadata);
        return buf.array();
    }
}
