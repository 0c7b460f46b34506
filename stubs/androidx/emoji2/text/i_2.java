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
                EmojiInitializer initializer = (EmojiInitializer) this.a;
                final LoaderCallback callback = (LoaderCallback) this.b;
                final ThreadPoolExecutor executor = (ThreadPoolExecutor) this.c;
                // The executor is shut down once the load has ended either way.
                try {
                    n_2.Provider provider = n_2.fontProvider;
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    n_2 loader = new n_2(initializer.appContext, provider);
                    loader.f = executor;
                    loader.a(new EmojiSupport() {
                        @Override
                        public void onLoaded(EmojiMetadata metadata) {
                            try {
                                callback.onLoaded(metadata);
                            } finally {
                                executor.shutdown();
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            try {
                                callback.onFailed(throwable);
                            } finally {
                                executor.shutdown();
                            }
                        }
                    });
                } catch (Throwable t) {
                    callback.onFailed(t);
                    executor.shutdown();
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
