package ekyc;

import base.BaseActivity;

import com.google.android.gms.location.LocationCallback;

/**
 * Pairs an activity with a branch index. As a LocationCallback it receives location results, which
 * TypedHolder kind 21 handles for the activity the index names.
 */
public final class ActivityHolder extends LocationCallback {

    public final int index;
    public final BaseActivity activity;

    public ActivityHolder(BaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

}
