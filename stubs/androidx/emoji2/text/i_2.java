// Stands in for a posted-job Runnable of androidx.emoji2.text (scrambled name i_2). Kind 0 runs
// one background emoji load for app.bootstrap.EmojiInitializer; kind 1 pads a content view so the
// banners laid over its top and bottom do not cover it.
package androidx.emoji2.text;

import android.view.View;

import app.bootstrap.EmojiInitializer;
import app.emoji.EmojiSupport;
import app.metadata.EmojiMetadata;

import java.util.concurrent.ThreadPoolExecutor;

import shared.LoaderCallback;

public final class i_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public i_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                final LoaderCallback callback = (LoaderCallback) this.b;
                final ThreadPoolExecutor pool = (ThreadPoolExecutor) this.c;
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
                    n_2.Provider provider = n_2.fontProvider;
                    if (provider == null) {
                        throw new IllegalStateException("no emoji font provider on this device");
                    }
                    n_2 loader = new n_2(((EmojiInitializer) this.a).appContext, provider);
                    loader.f = pool;
                    loader.a(relay);
                } catch (Throwable t) {
                    relay.onFailed(t);
                }
                return;
            }
            default: {
                View top = (View) this.a;
                View bottom = (View) this.b;
                View content = (View) this.c;
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + top.getHeight(), content.getPaddingRight(), content.getPaddingBottom() + bottom.getHeight());
                return;
            }
        }
    }
}
