package app.bootstrap;

import android.content.Context;

import playcore.Provider;

/**
 * Builds an object from three providers. Kind 0: the UpdateManager from the client (first) and the
 * context (third); the package name (second) is the one the client already holds.
 */
public final class CompositeProvider implements Provider {
   public final Provider first;
   public final Provider second;
   public final Provider third;
   public final int kind;

   public CompositeProvider(Provider first, Provider second, Provider third, int kind) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.kind = kind;
   }

   @Override
   public Object get() {
      return new UpdateManager((AppUpdateService) this.first.get(), (Context) this.third.get());
   }
}
