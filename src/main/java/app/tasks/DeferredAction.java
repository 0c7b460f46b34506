package app.tasks;

import android.content.Intent;

import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.PostLoginActivity;

/**
 * An action a dialog button runs later. Kind 1: the HOI denied the INO details shown on
 * PostLoginActivity, so the session ends and the app returns to MainActivity.
 */
public final class DeferredAction {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void perform() {
        switch (kind) {
            case 1:
            default: {
                PostLoginActivity activity = (PostLoginActivity) target;
                activity.sessionManager.clearSession();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
