// Stands in for androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader
// (scrambled name n_2): asks the emoji font provider for its font and loads it on an executor
// through app.tasks.TaskRunnable kind 2.
package androidx.emoji2.text;

import android.content.Context;

import app.compat.FontEntry;
import app.emoji.EmojiSupport;
import app.tasks.TaskRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class n_2 {

    /** The device's emoji font provider (a system app). */
    public interface Provider {
        FontEntry[] fetchFonts(Context context) throws Exception;
    }

    /** The provider found on this device; null when it has none. */
    public static volatile Provider fontProvider;

    public final Context a;
    public final Provider b;
    public final Object d = new Object();
    public Executor f;
    public ThreadPoolExecutor g;
    public EmojiSupport h;

    public n_2(Context context, Provider provider) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.b = provider;
    }

    /** Starts the load; the callback hears the outcome once. */
    public void a(EmojiSupport callback) {
        synchronized (this.d) {
            this.h = callback;
            if (this.f == null) {
                this.g = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new a_2("emojiCompat"));
                this.g.allowCoreThreadTimeOut(true);
                this.f = this.g;
            }
            this.f.execute(new TaskRunnable(2, this));
        }
    }

    /** Drops the callback and stops an executor this loader made itself. */
    public void b() {
        synchronized (this.d) {
            this.h = null;
            if (this.g != null) {
                this.g.shutdown();
            }
            this.f = null;
            this.g = null;
        }
    }

    /** The provider's first font; a failed or empty answer throws. */
    public FontEntry c() throws Exception {
        FontEntry[] fonts = this.b.fetchFonts(this.a);
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }
}
