/*
 * Click handler for NewInstituteEkycActivity with two behaviours chosen by index. Index 0 shows
 * the activity's logout dialog. Any other index checks the session and, if it is valid, opens a
 * confirmation dialog whose confirm button starts face capture; otherwise it shows a toast, clears
 * the session and restarts at MainActivity in a new task.
 */
package ekyc;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.NewInstituteEkycActivity;
import session.SessionManager;

public final class NewInstituteClickListener implements View.OnClickListener {

    public final int index;
    public final NewInstituteEkycActivity activity;
    public NewInstituteClickListener(NewInstituteEkycActivity newInstituteEkycActivity, int index) {
        this.index = index;
        this.activity = newInstituteEkycActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                int code = NewInstituteEkycActivity.ACTIVITY_CODE;
                this.activity.showLogoutDialog();
                return;
            }
            default: {
                int code = NewInstituteEkycActivity.ACTIVITY_CODE;
                NewInstituteEkycActivity newInstituteEkycActivity = this.activity;
                SessionManager sessionManager = newInstituteEkycActivity.sessionManager;
                // sessionManager is late-initialised; if it is unset, the throw at the end of this
                // branch fires with UninitializedPropertyAccessException.
                if (sessionManager != null) {
                    if (sessionManager.isSessionValid()) {
                        View dialogView = newInstituteEkycActivity.getLayoutInflater().inflate(2131492916, (ViewGroup) null);
                        final AlertDialog dialog = new AlertDialog.Builder(newInstituteEkycActivity).setView(dialogView).create();
                        // The dialog is shown before its buttons get listeners, but both steps run
                        // on the UI thread within this call, so no click can arrive in between.
                        dialog.show();
                        View cancelView = dialogView.findViewById(2131296375);
                        TextView textView = (TextView) cancelView;
                        View confirmView = dialogView.findViewById(2131296331);
                        View confirmButton = (TextView) confirmView;
                        // Cancel uses DismissClickListener branch 3, a plain dismiss; confirm uses
                        // ActivityDialogClickListener branch 1, whose default path calls
                        // startFaceCapture on this activity and then dismisses.
                        textView.setOnClickListener(new DismissClickListener(dialog, 3));
                        confirmButton.setOnClickListener(new ActivityDialogClickListener(newInstituteEkycActivity, dialog, 1));
                        return;
                    }
                    Toast.makeText(newInstituteEkycActivity, "Session Expired. Please login again.", Toast.LENGTH_SHORT).show();
                    SessionManager currentSession = newInstituteEkycActivity.sessionManager;
                    if (currentSession != null) {
                        currentSession.clearSession();
                        Intent intent = new Intent(newInstituteEkycActivity, MainActivity.class);
                        // Clearing the task keeps Back from reaching any screen of the expired
                        // session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        newInstituteEkycActivity.startActivity(intent);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                throw null;
            }
        }
    }
}
