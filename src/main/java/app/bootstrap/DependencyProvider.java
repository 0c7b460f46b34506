/*
 * Supplies the update manager through a chain of providers. The context constructor builds that
 * chain from a holder of the app context, through two context providers and an EkycHandler, up to
 * a CompositeProvider. get() forwards to the delegate, casts the result to UpdateManager and
 * rejects null.
 */
package app.bootstrap;

import playcore.Memoizer;
import playcore.Provider;

public final class DependencyProvider implements Provider {
   public final Provider delegate;

   public DependencyProvider(Provider source) {
      this.delegate = source;
   }

   @Override
   public Object get() {
      // A delegate that returns anything other than an UpdateManager fails here with
      // ClassCastException, before the null check runs.
      UpdateManager manager = (UpdateManager) this.delegate.get();
      if (manager == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return manager;
      }
   }

   public DependencyProvider(EmojiInitializer appContextModule) {
      TypedHolder contextHolder = new TypedHolder(0, appContextModule);
      Provider secondaryContext = Memoizer.memoize(new ContextProvider(contextHolder, 1));
      Provider pairedProvider = Memoizer.memoize(new EkycHandler(0, contextHolder, secondaryContext));
      Provider primaryContext = Memoizer.memoize(new ContextProvider(contextHolder, 0));
      Provider managerProvider = Memoizer.memoize(new CompositeProvider(pairedProvider, primaryContext, contextHolder, 0));
      // The outer delegate is itself a DependencyProvider wrapping managerProvider, so a get() on
      // this instance goes through the null check of the wrapped copy.
      this.delegate = Memoizer.memoize(new DependencyProvider(managerProvider));
   }
}
