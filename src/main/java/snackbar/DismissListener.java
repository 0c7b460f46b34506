package snackbar;

import android.view.View;

/**
 * Told when a swipe has dismissed a bar's view. owner is the bar the view belongs to; while the
 * view is dragged, SwipeDismissCallback records owner's callback as paused in TimeoutManager.
 */
public abstract class DismissListener {
    public final Owner owner;

    protected DismissListener(Owner owner) {
        this.owner = owner;
    }

    public abstract void onDismiss(View view);

    /** The bar side of the listener: the callback TimeoutManager records the bar under. */
    public static class Owner {
        public final TimeoutCallback callback;

        public Owner(TimeoutCallback callback) {
            this.callback = callback;
        }
    }
}
