package playcore;

/**
 * Asks its source once, on the first get, and gives that same object on every later get, so each
 * part of the update client's object graph is made only once.
 */
public final class Memoizer implements Provider {
   private final Provider source;
   private boolean made;
   private Object value;

   private Memoizer(Provider source) {
      this.source = source;
   }

   public static Provider memoize(Provider source) {
      return new Memoizer(source);
   }

   @Override
   public synchronized Object get() {
      if (!this.made) {
         this.value = this.source.get();
         this.made = true;
      }
      return this.value;
   }
}
