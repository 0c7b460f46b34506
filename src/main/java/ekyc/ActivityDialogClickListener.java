/*
 * Confirm-button handler for the face-capture dialogs that starts face capture on the host
 * activity and then closes the dialog holding the button. Index 0 expects an InstChangeReqActivity
 * host and any other index a NewInstituteEkycActivity; a mismatched host throws ClassCastException
 * on click.
 */
package ekyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import base.BaseActivity;
import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.NewInstituteEkycActivity;

public final class ActivityDialogClickListener implements View.OnClickListener {

    public final int index;
    public final BaseActivity activity;
    public final AlertDialog dialog;
    public ActivityDialogClickListener(BaseActivity activity, AlertDialog alertDialog, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseActivity host = this.activity;
        Dialog dialog = this.dialog;
        switch (this.index) {
            case 0: {
                InstChangeReqActivity instChangeReqActivity = (InstChangeReqActivity) host;
                int code = InstChangeReqActivity.ACTIVITY_CODE;
                // Capture is started before dismiss, so the dialog is still showing when
                // startFaceCapture runs.
                instChangeReqActivity.startFaceCapture();
                dialog.dismiss();
                return;
            }
            default: {
                NewInstituteEkycActivity newInstituteEkycActivity = (NewInstituteEkycActivity) host;
                int code = NewInstituteEkycActivity.ACTIVITY_CODE;
                newInstituteEkycActivity.startFaceCapture();
                dialog.dismiss();
                return;
            }
        }
    }
}
