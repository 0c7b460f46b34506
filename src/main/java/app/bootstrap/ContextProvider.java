package app.bootstrap;

import android.content.Context;

import playcore.Provider;

/**
 * Derives a value from the context its source gives. Kind 0: the package name. Kind 1: whether
 * the store's update service can be bound (a service answers its bind intent).
 */
public final class ContextProvider implements Provider {
   public final Provider source;
   public final int kind;

   public ContextProvider(Provider source, int kind) {
      this.source = source;
      this.kind = kind;
   }

   @Override
   public Object get() {
      Context context = (Context) this.source.get();
      switch (this.kind) {
         case 0:
            return context.getPackageName();
         default:
            return !context.getPackageManager().queryIntentServices(AppUpdateService.bindIntent(), 0).isEmpty();
      }
   }
}
