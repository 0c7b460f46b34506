package app.tasks;

import ekyc.LogoutClickListener;

/**
 * An action a dialog button runs later. Kind 1: the HOI denied the INO details shown on
 * PostLoginActivity, so the officer is logged out as by the logout dialog's Yes.
 */
public final class DeferredAction {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void perform() {
        new LogoutClickListener(2, target).onClick(null, 0);
    }
}
