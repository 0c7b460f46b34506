// Stands in for androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader: asks
// the emoji font provider for its font and loads it on an executor through app.tasks.TaskRunnable
// kind 2.
package androidx.emoji2.text;

import android.content.Context;

import app.compat.FontEntry;
import app.emoji.EmojiSupport;
import app.tasks.TaskRunnable;

import java.util.concurrent.Executor;

public final class FontRequestMetadataLoader {

    /** The device's emoji font provider (a system app). */
    public interface Provider {
        FontEntry[] fetchFonts(Context context) throws Exception;
    }

    /** The provider found on this device; null when it has none. */
    public static volatile Provider fontProvider;

    public final Context context;
    private final Provider provider;
    public final Object lock = new Object();
    public Executor executor;
    public EmojiSupport callback;

    public FontRequestMetadataLoader(Context context, Provider provider) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.provider = provider;
    }

    /** Queues TaskRunnable kind 2 on executor, which the caller sets first; callback hears the end. */
    public void load(EmojiSupport callback) {
        synchronized (this.lock) {
            this.callback = callback;
            this.executor.execute(new TaskRunnable(2, this));
        }
    }

    /** After the load: forgets callback and executor (the executor stays its owner's to stop). */
    public void cleanUp() {
        synchronized (this.lock) {
            this.callback = null;
            this.executor = null;
        }
    }

    /** The first font the provider lists; a provider with nothing to offer is an error. */
    public FontEntry retrieveFontInfo() throws Exception {
        FontEntry[] offered = this.provider.fetchFonts(this.context);
        if (offered != null && offered.length > 0) {
            return offered[0];
        }
        throw new IllegalStateException("emoji font provider offered no font");
    }
}
