/*
 * Loads emoji metadata through a one-thread executor. load() creates a new executor on each call
 * and submits a PostedJob that carries this loader, the callback and the executor itself.
 */
package app.bootstrap;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import shared.LoaderCallback;

public final class EmojiInitializer implements androidx.emoji2.text.MetadataRepoLoader {
   public final Context appContext;

   public EmojiInitializer(Context context, boolean keepContext) {
      this.appContext = context;
   }

   @Override
   public void load(LoaderCallback callback) {
      androidx.emoji2.text.NamedThreadFactory threadFactory = new androidx.emoji2.text.NamedThreadFactory("EmojiCompatInitializer");
      // Zero core threads, at most one worker and a 15-second keep-alive, so the worker exits once
      // it has been idle that long.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
      executor.allowCoreThreadTimeOut(true);
      executor.execute(new androidx.emoji2.text.PostedJob(this, callback, executor, 0));
   }

   /**
    * Stores the application context, not the context passed in.
    */
   public EmojiInitializer(Context context) {
      this.appContext = context.getApplicationContext();
   }
}
