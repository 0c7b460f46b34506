// Stands in for androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader
// (scrambled name n_2): asks the emoji font provider for its font and loads it on an executor
// through app.tasks.TaskRunnable kind 2.
package androidx.emoji2.text;

import android.content.Context;

import app.compat.FontEntry;
import app.emoji.EmojiSupport;
import app.tasks.TaskRunnable;

import java.util.concurrent.Executor;

public final class n_2 {

    /** The device's emoji font provider (a system app). */
    public interface Provider {
        FontEntry[] fetchFonts(Context context) throws Exception;
    }

    /** The provider found on this device; null when it has none. */
    public static volatile Provider fontProvider;

    public final Context a;
    private final Provider provider;
    public final Object d = new Object();
    public Executor f;
    public EmojiSupport h;

    public n_2(Context context, Provider provider) {
        this.a = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.provider = provider;
    }

    /** Queues TaskRunnable kind 2 on f, which the caller sets first; h hears the end. */
    public void a(EmojiSupport callback) {
        synchronized (this.d) {
            this.h = callback;
            this.f.execute(new TaskRunnable(2, this));
        }
    }

    /** After the load: forgets h and f (the executor stays its owner's to stop). */
    public void b() {
        synchronized (this.d) {
            this.h = null;
            this.f = null;
        }
    }

    /** The first font the provider lists; a provider with nothing to offer is an error. */
    public FontEntry c() throws Exception {
        FontEntry[] offered = this.provider.fetchFonts(this.a);
        if (offered != null && offered.length > 0) {
            return offered[0];
        }
        throw new IllegalStateException("emoji font provider offered no font");
    }
}
