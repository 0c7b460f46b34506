/*
 * Handles a button in a dialog opened from PostLoginActivity, with the action chosen by the mode
 * given at construction. Mode 0 asks the activity to fetch the location and closes the dialog. Any
 * other mode marks the eKYC status as t, hides the face-auth button, shows the done label, starts
 * the two-minute mode 0 CountdownTimer, and then closes the dialog.
 */
package ekyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.models.UserModel;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final PostLoginActivity activity;
    /**
     * Dismissed at the end of either branch, so it stays open if an earlier step throws.
     */
    public final AlertDialog dialog;

    public DialogButtonListener(PostLoginActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        PostLoginActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    activity.fetchLocation();
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    // Marks the eKYC as done and swaps the button for the "done" label.
                    UserModel userModel = activity.userModel;
                    // userModel may be null, in which case only the activity's ekycStatus string
                    // is set to t.
                    if (userModel != null) {
                        userModel.setEkycStatus("t");
                    }
                    activity.ekycStatus = "t";
                    View faceAuthButton = activity.faceAuthButton;
                    if (faceAuthButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("faceAuthButton");
                        throw null;
                    }
                    // 8 is View.GONE, so the button also gives up its layout space; 0 makes the
                    // done label visible.
                    faceAuthButton.setVisibility(8);
                    View ekycDoneView = activity.ekycDoneTextView;
                    if (ekycDoneView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ekycdonetextView");
                        throw null;
                    }
                    ekycDoneView.setVisibility(0);
                    // Starts the session timer, which after 120 seconds clears the session and
                    // restarts MainActivity in a fresh task.
                    new CountdownTimer(activity).start();
                    dialog.dismiss();
                    return;
                }
        }
    }
}
