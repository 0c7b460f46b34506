/*
 * Handles clicks for several screens, choosing behaviour by the index given at construction and
 * casting the untyped target to the type that branch expects. Branch 0 asks an
 * InstChangeReqActivity to show its logout dialog. Branch 1 checks that activity's session and
 * either opens a confirmation dialog that leads to face capture or sends the user back to
 * MainActivity. Any other index dismisses an AppDialog, and a target of the wrong type throws
 * ClassCastException on click.
 */
package ekyc;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import dialogs.AppDialog;
import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.MainActivity;
import session.SessionManager;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Values other than 0 and 1 all fall to the default branch, so the target must then be an
     * AppDialog.
     */
    public final int index;
    public final Object target;
    public ActionClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                int code = InstChangeReqActivity.ACTIVITY_CODE;
                ((InstChangeReqActivity) this.target).showLogoutDialog();
                break;
            }
            case 1: {
                int code = InstChangeReqActivity.ACTIVITY_CODE;
                final InstChangeReqActivity instChangeReqActivity = (InstChangeReqActivity) this.target;
                SessionManager sessionManager = instChangeReqActivity.sessionManager;
                // sessionManager is late-initialised, so reading it while unset throws
                // UninitializedPropertyAccessException and the throw null after it is never
                // reached.
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                    throw null;
                }
                if (sessionManager.isSessionValid()) {
                    View dialogView = instChangeReqActivity.getLayoutInflater().inflate(2131492916, (ViewGroup) null);
                    final AlertDialog dialog = new AlertDialog.Builder(instChangeReqActivity).setView(dialogView).create();
                    dialog.show();
                    View cancelView = dialogView.findViewById(2131296375);
                    TextView textView = (TextView) cancelView;
                    View confirmView = dialogView.findViewById(2131296331);
                    View confirmButton = (TextView) confirmView;
                    // Cancel uses DismissClickListener branch 1, a plain dismiss; confirm uses
                    // ActivityDialogClickListener branch 0, which starts face capture on this
                    // activity and then closes the dialog.
                    textView.setOnClickListener(new DismissClickListener(dialog, 1));
                    confirmButton.setOnClickListener(new ActivityDialogClickListener(instChangeReqActivity, dialog, 0));
                    break;
                } else {
                    Toast.makeText(instChangeReqActivity, "Session Expired. Please login again.", Toast.LENGTH_SHORT).show();
                    SessionManager currentSession = instChangeReqActivity.sessionManager;
                    if (currentSession == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                        throw null;
                    }
                    currentSession.clearSession();
                    Intent intent = new Intent(instChangeReqActivity, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task, so
                    // Back cannot return to screens of the expired session.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    instChangeReqActivity.startActivity(intent);
                    return;
                }
            }
            default: ((AppDialog) this.target).dismiss();
                break;
        }
    }
}
