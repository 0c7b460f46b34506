package snackbar;

/**
 * A bar as TimeoutManager knows it: the manager records whether the bar is paused under this
 * callback.
 */
public interface TimeoutCallback {
}
