/*
 * Handles clicks from PostLoginActivity, choosing the action by the mode given at construction.
 * Mode 0 checks the session and then the fine location permission. It then either restarts
 * MainActivity, opens a dialog whose continue button leads to DialogButtonListener mode 0, or asks
 * the system for the permission. Any other mode hands off to the activity's logout dialog.
 */
package ekyc;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.PostLoginActivity;

import session.SessionManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 handles the face-auth button and any other mode shows the logout dialog. In mode 0 the
 * session is checked before the location permission, so an expired session never prompts for
 * permission.
 */
public final class FaceAuthClickListener implements View.OnClickListener {
    public final int mode;
    public final PostLoginActivity activity;

    public FaceAuthClickListener(PostLoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        PostLoginActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    SessionManager sessionManager = activity.sessionManager;
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                        throw null;
                    }
                    // An invalid session restarts MainActivity in a fresh task, with NEW_TASK and
                    // CLEAR_TASK emptying the back stack, and this click does nothing more.
                    if (!sessionManager.isSessionValid()) {
                        Toast.makeText(activity, "Session Expired. Please login again.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    } else if (ActivityCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        View view = activity.getLayoutInflater().inflate(2131492916, null);
                        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
                        // The listeners are attached after show(); this works because the views
                        // belong to the layout inflated above, which already exists.
                        dialog.show();
                        View cancelView = (TextView) view.findViewById(2131296375);
                        View locationView = (TextView) view.findViewById(2131296331);
                        cancelView.setOnClickListener(new DismissClickListener(dialog, 4));
                        locationView.setOnClickListener(new DialogButtonListener(activity, dialog, 0));
                    } else {
                        // Without the permission the system prompt appears, and its result reaches
                        // the activity tagged with permissionRequestCode.
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, activity.permissionRequestCode);
                    }
                    return;
                }
            default:
                {
                    activity.showLogoutDialog();
                    return;
                }
        }
    }
}
