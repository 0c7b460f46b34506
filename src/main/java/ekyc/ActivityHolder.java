package ekyc;

import base.BaseActivity;

/**
 * Pairs an activity with a branch index and has no behavior of its own.
 */
public final class ActivityHolder {

    public final int index;
    public final BaseActivity activity;

    public ActivityHolder(BaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

}
