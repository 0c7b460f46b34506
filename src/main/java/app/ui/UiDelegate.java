package app.ui;

import android.app.Activity;

/** Refreshes an activity's options menu when run (TaskRunnable kind 1). */
public final class UiDelegate {
    public final Activity activity;

    public UiDelegate(Activity activity) {
        this.activity = activity;
    }

    public static void refresh(UiDelegate delegate) {
        delegate.activity.invalidateOptionsMenu();
    }
}
