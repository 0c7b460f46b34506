package app.emoji;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import shared.LoaderCallback;

/**
 * The callback a font loader reports to, and the file mapping the loader reads fonts with.
 */
public abstract class EmojiSupport extends LoaderCallback {

    /**
     * Maps the whole file behind uri read-only. Null if the file cannot be opened.
     */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        // Provider files come as file streams (content streams are file streams over a
        // descriptor), and those can be mapped.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (!(in instanceof FileInputStream)) {
                return null;
            }
            FileChannel channel = ((FileInputStream) in).getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }
}
