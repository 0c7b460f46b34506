package async;

import executor.MainThreadExecutor;

/** The executor task listeners run on unless the caller names another. */
public final class MainExecutors {
   public static final MainThreadExecutor mainExecutor = new MainThreadExecutor();
}
