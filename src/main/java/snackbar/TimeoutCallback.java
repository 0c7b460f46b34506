package snackbar;

/**
 * A bar as the timeout manager knows it: the manager keeps the bar's paused timeout under this
 * callback.
 */
public interface TimeoutCallback {
}
