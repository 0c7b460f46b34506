/*
 * View click handler that closes the AlertDialog it was built with. Indices 0 to 7 all just
 * dismiss it; any other index hands the dialog and the clicked view to
 * NewInstituteEkycFragment.onConsentDismissClick instead.
 */
package ekyc;

import android.app.AlertDialog;
import android.view.View;

import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.NewInstituteEkycActivity;
import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.StudentPostLoginActivity;
import in.gov.zalrabex.faceauth.login.NewInstituteEkycFragment;

public final class DismissClickListener implements View.OnClickListener {

    /**
     * In this package index 0 serves the result dialog of EkycResponseHandler, and 1 and 3 serve
     * the cancel buttons of the face-capture confirmation dialogs.
     */
    public final int index;
    public final AlertDialog dialog;
    public DismissClickListener(AlertDialog alertDialog, int index) {
        this.index = index;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        AlertDialog dialog = this.dialog;
        switch (index) {
            case 0: {
                int code = InstChangeReqActivity.ACTIVITY_CODE;
                dialog.dismiss();
                return;
            }
            case 1: {
                int code = InstChangeReqActivity.ACTIVITY_CODE;
                dialog.dismiss();
                return;
            }
            case 2: {
                int code = NewInstituteEkycActivity.ACTIVITY_CODE;
                dialog.dismiss();
                return;
            }
            case 3: {
                int code = NewInstituteEkycActivity.ACTIVITY_CODE;
                dialog.dismiss();
                return;
            }
            case 4: {
                int code = PostLoginActivity.ACTIVITY_CODE;
                dialog.dismiss();
                return;
            }
            case 5: {
                int code = PostLoginActivity.ACTIVITY_CODE;
                dialog.dismiss();
                return;
            }
            case 6: {
                int code = StudentPostLoginActivity.ACTIVITY_CODE;
                dialog.dismiss();
                return;
            }
            case 7:
                dialog.dismiss();
                return;
            // Negative indices and those above 7 land here; only this branch uses the clicked
            // view, and this listener does not dismiss the dialog itself in this case.
            default: NewInstituteEkycFragment.onConsentDismissClick(dialog, view);
                return;
        }
    }
}
