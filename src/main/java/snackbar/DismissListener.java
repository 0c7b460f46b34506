package snackbar;

import android.view.View;

/**
 * Told when a swipe has dismissed a bar's view. owner is the bar that set the listener; the
 * swipe pauses and restores the timeout the manager holds for the bar's callback.
 */
public abstract class DismissListener {
    public final Owner owner;

    protected DismissListener(Owner owner) {
        this.owner = owner;
    }

    public abstract void onDismiss(View view);

    /** The bar side of the listener: the callback the timeout manager knows the bar by. */
    public static class Owner {
        public final TimeoutCallback callback;

        public Owner(TimeoutCallback callback) {
            this.callback = callback;
        }
    }
}
