package app.fontimpl;

import android.content.Context;
import android.graphics.Typeface;

import app.compat.FontEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Builds a typeface from the font a provider answered with. Typeface reads only files, so the
 * font is copied into the cache folder, loaded, and the copy deleted. The provider answers with
 * one font, so style picks nothing; null means the font could not be read.
 */
public class TypefaceFactory {

    public Typeface create(Context context, FontEntry[] fonts, int style) {
        if (fonts.length == 0) {
            return null;
        }
        File copy = null;
        try (InputStream in = context.getContentResolver().openInputStream(fonts[0].uri)) {
            if (in == null) {
                return null;
            }
            copy = File.createTempFile("provided-font", ".ttf", context.getCacheDir());
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Typeface.createFromFile(copy.getPath());
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (copy != null) {
                copy.delete();
            }
        }
    }
}
