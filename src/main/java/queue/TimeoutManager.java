package queue;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One per process: records which bar callbacks SwipeDismissCallback has marked paused (while the
 * bar's view is dragged or settling, until it rests). It is only a record; no timer reads it.
 */
public final class TimeoutManager {
    private static TimeoutManager instance;

    private final Set<Object> paused = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private TimeoutManager() {
    }

    public static synchronized TimeoutManager getInstance() {
        if (instance == null) {
            instance = new TimeoutManager();
        }
        return instance;
    }

    public synchronized void pauseTimeout(Object callback) {
        if (callback != null) {
            this.paused.add(callback);
        }
    }

    public synchronized void restoreTimeout(Object callback) {
        this.paused.remove(callback);
    }

    public synchronized boolean isPaused(Object callback) {
        return this.paused.contains(callback);
    }
}
