package result;

import java.util.HashMap;

/**
 * Keeps the result posted for each request code until it is taken. A code holds one result at a
 * time: a result posted for a code that still holds one is refused.
 */
public final class ResultDispatcher {
    public final Slots registry = new Slots();

    public static final class Slots {
        private final HashMap<Integer, Object> results = new HashMap<>();

        /** Stores result for requestCode if the code holds none; true if it was stored. */
        public synchronized boolean compareAndSet(int requestCode, Object result) {
            if (this.results.containsKey(requestCode)) {
                return false;
            }
            this.results.put(requestCode, result);
            return true;
        }

        /** Removes and returns the result held for requestCode, or null. */
        public synchronized Object take(int requestCode) {
            return this.results.remove(requestCode);
        }
    }
}
