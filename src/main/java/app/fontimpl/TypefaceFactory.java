package app.fontimpl;

import android.content.Context;
import android.graphics.Typeface;

import app.compat.FontEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds a typeface from the font that best matches a style: the font is copied to a temporary
 * file, loaded from there, and the file deleted.
 */
public class TypefaceFactory {

    public Typeface create(Context context, FontEntry[] fonts, int style) {
        if (fonts.length < 1) {
            return null;
        }
        FontEntry best = findBest(fonts, style);
        File tmp = new File(context.getCacheDir(), ".font" + android.os.Process.myPid() + "-" + Thread.currentThread().getId() + "-" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(best.uri)) {
            if (in == null) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return Typeface.createFromFile(tmp.getPath());
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            tmp.delete();
        }
    }

    // Bold asks for weight 700, else 400; the nearest weight wins and a matching slant breaks ties.
    private static FontEntry findBest(FontEntry[] fonts, int style) {
        int wantWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean wantItalic = (style & Typeface.ITALIC) != 0;
        FontEntry best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (FontEntry font : fonts) {
            int diff = Math.abs(font.weight - wantWeight) * 2 + (font.italic == wantItalic ? 0 : 1);
            if (best == null || diff < bestDiff) {
                best = font;
                bestDiff = diff;
            }
        }
        return best;
    }
}
