package playcore;

/**
 * Calls its source once and hands the same object out from then on. The check is repeated under
 * the lock, so two threads asking at once still get one object.
 */
public final class Memoizer implements Provider {
   private static final Object UNSET = new Object();
   private volatile Provider source;
   private volatile Object value = UNSET;

   private Memoizer(Provider source) {
      this.source = source;
   }

   // A source that is already memoized is returned as it is, not wrapped twice.
   public static Provider memoize(Provider source) {
      return source instanceof Memoizer ? source : new Memoizer(source);
   }

   @Override
   public Object get() {
      Object result = this.value;
      if (result == UNSET) {
         synchronized (this) {
            result = this.value;
            if (result == UNSET) {
               result = this.source.get();
               this.value = result;
               // The source is dropped once used, so what it holds can be collected.
               this.source = null;
            }
         }
      }
      return result;
   }
}
