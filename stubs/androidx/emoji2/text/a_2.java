// Stands in for the emoji loader's thread factory (scrambled name a_2): the thread pool that
// app.bootstrap.EmojiInitializer builds gets its threads here, each under the given name.
package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

public final class a_2 implements ThreadFactory {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, this.name);
    }
}
