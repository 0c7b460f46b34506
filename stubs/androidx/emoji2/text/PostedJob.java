// Stands in for a posted-job Runnable of androidx.emoji2.text. Kind 0 runs one background emoji
// load for app.bootstrap.EmojiInitializer; kind 1 pads a content view so the banners laid over its
// top and bottom do not cover it.
package androidx.emoji2.text;

import android.view.View;

import app.bootstrap.EmojiInitializer;
import app.emoji.EmojiSupport;
import app.metadata.EmojiMetadata;

import java.util.concurrent.ThreadPoolExecutor;

import shared.LoaderCallback;

public final class PostedJob implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public PostedJob(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                final LoaderCallback callback = (LoaderCallback) this.second;
                final ThreadPoolExecutor pool = (ThreadPoolExecutor) this.third;
                // The pool is the initializer's alone: it stops taking work before the outcome is
                // passed on (the task running on it still finishes).
                EmojiSupport relay = new EmojiSupport() {
                    @Override
                    public void onLoaded(EmojiMetadata metadata) {
                        pool.shutdown();
                        callback.onLoaded(metadata);
                    }

                    @Override
                    public void onFailed(Throwable cause) {
                        pool.shutdown();
                        callback.onFailed(cause);
                    }
                };
                try {
                    FontRequestMetadataLoader.Provider provider = FontRequestMetadataLoader.fontProvider;
                    if (provider == null) {
                        throw new IllegalStateException("no emoji font provider on this device");
                    }
                    FontRequestMetadataLoader loader = new FontRequestMetadataLoader(((EmojiInitializer) this.first).appContext, provider);
                    loader.executor = pool;
                    loader.load(relay);
                } catch (Throwable t) {
                    relay.onFailed(t);
                }
                return;
            }
            default: {
                View top = (View) this.first;
                View bottom = (View) this.second;
                View content = (View) this.third;
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + top.getHeight(), content.getPaddingRight(), content.getPaddingBottom() + bottom.getHeight());
                return;
            }
        }
    }
}
