/*
 * Dialog button handler for logout and exit, with the index choosing both the action and the type
 * the untyped target must have. Branches 0, 1, 2 and 4 clear the session of an
 * InstChangeReqActivity, NewInstituteEkycActivity, PostLoginActivity or StudentPostLoginActivity
 * and restart at MainActivity in a new task. Branch 3 runs a DeferredAction and closes the dialog,
 * and any other index finishes the MainActivity held by a DeviceChecker. A target of the wrong
 * type throws ClassCastException on click.
 */
package ekyc;

import android.content.DialogInterface;
import android.content.Intent;

import app.bootstrap.DeviceChecker;
import app.tasks.DeferredAction;
import kotlin.jvm.internal.Intrinsics;
import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.NewInstituteEkycActivity;
import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.StudentPostLoginActivity;
import session.SessionManager;

public final class LogoutClickListener implements DialogInterface.OnClickListener {

    /**
     * Must be paired with a matching target: for example index 2 requires a PostLoginActivity and
     * index 3 a DeferredAction.
     */
    public final int index;
    public final Object target;
    public LogoutClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override public final void onClick(DialogInterface di, int i) {
        switch (this.index) {
            case 0: {
                InstChangeReqActivity instChangeReqActivity = (InstChangeReqActivity) this.target;
                int code = InstChangeReqActivity.ACTIVITY_CODE;
                SessionManager sessionManager = instChangeReqActivity.sessionManager;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                    throw null;
                }
                // The session is cleared before the new activity starts, so it is already cleared
                // by the time MainActivity runs.
                sessionManager.clearSession();
                Intent intent = new Intent(instChangeReqActivity, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the current task, so Back
                // from MainActivity cannot reopen this logged-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                instChangeReqActivity.startActivity(intent);
                break;
            }
            case 1: {
                NewInstituteEkycActivity newInstituteEkycActivity = (NewInstituteEkycActivity) this.target;
                int code = NewInstituteEkycActivity.ACTIVITY_CODE;
                SessionManager sessionManager = newInstituteEkycActivity.sessionManager;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                    throw null;
                }
                sessionManager.clearSession();
                Intent intent = new Intent(newInstituteEkycActivity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                newInstituteEkycActivity.startActivity(intent);
                break;
            }
            case 2: {
                PostLoginActivity postLoginActivity = (PostLoginActivity) this.target;
                int code = PostLoginActivity.ACTIVITY_CODE;
                SessionManager sessionManager = postLoginActivity.sessionManager;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                    throw null;
                }
                sessionManager.clearSession();
                Intent intent = new Intent(postLoginActivity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                postLoginActivity.startActivity(intent);
                break;
            }
            case 3: {
                DeferredAction action = (DeferredAction) this.target;
                int code = PostLoginActivity.ACTIVITY_CODE;
                // The action runs before dismiss, while the dialog is still showing; only this
                // branch dismisses the dialog explicitly.
                action.perform();
                di.dismiss();
                break;
            }
            case 4: {
                StudentPostLoginActivity studentPostLoginActivity = (StudentPostLoginActivity) this.target;
                // This branch reads no ACTIVITY_CODE, but it clears the session and restarts in
                // the same way as the other logout branches.
                SessionManager sessionManager = studentPostLoginActivity.sessionManager;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                    throw null;
                }
                sessionManager.clearSession();
                Intent intent = new Intent(studentPostLoginActivity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                studentPostLoginActivity.startActivity(intent);
                break;
            }
            // Covers any index other than 0 to 4; the DeviceChecker's activity field must hold a
            // MainActivity, which is finished here.
            default: ((MainActivity) ((DeviceChecker) this.target).activity).finish();
                break;
        }
    }
}
