/*
 * Handles two buttons of StudentPostLoginActivity, chosen by kind. Kind 0 gates the next step on
 * three checks in turn: the consent checkbox, a valid session, then the fine-location permission.
 * Any other kind opens the logout dialog.
 */
package ekyc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.StudentPostLoginActivity;
import kotlin.jvm.internal.Intrinsics;
import session.SessionManager;

public final class ConsentClickListener implements View.OnClickListener
{
    public final int kind;
    public final StudentPostLoginActivity activity;

    public ConsentClickListener(StudentPostLoginActivity studentPostLoginActivity, int kind)
    {
        this.kind = kind;
        this.activity = studentPostLoginActivity;
    }

    @Override
    public final void onClick(View it)
    {
        switch (kind)
        {
            case 0:
            {
                CompoundButton checkBox = activity.concentCheckBox;
                // A null checkbox makes Intrinsics throw UninitializedPropertyAccessException, so
                // the throw null after it is never reached; the same pattern guards
                // sessionManager.
                if (checkBox == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("concentCheckBox");
                    throw null;
                }
                if (checkBox.isChecked())
                {
                    SessionManager sessionManager = activity.sessionManager;
                    if (sessionManager == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                        throw null;
                    }
                    if (!sessionManager.isSessionValid())
                    {
                        Toast.makeText(activity, "Session Expired. Please login again.", Toast.LENGTH_SHORT).show();
                        // NEW_TASK with CLEAR_TASK ends the activities in the current task, so
                        // Back cannot return here after the login screen opens.
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }
                    else if (androidx.core.app.ActivityCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
                    {
                        // With the permission already granted, the location request starts at
                        // once.
                        activity.requestLocation();
                    }
                    else
                    {
                        // The grant result comes back to the activity's permission callback under
                        // permissionRequestCode, and nothing further happens during this tap.
                        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, activity.permissionRequestCode);
                    }
                }
                else
                    Toast.makeText(activity, "Agree to terms and condition, to continue.", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                activity.showLogoutDialog();
        }
    }
}
