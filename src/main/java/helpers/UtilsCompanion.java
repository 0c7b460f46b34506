package helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Utils' companion. createRequest builds the PID options XML for the face-capture (RD service)
 * app; the capture answers with PID XML carrying the same transaction id.
 */
public final class UtilsCompanion {

    public static String createRequest(String txnId) {
        return "<PidOptions ver=\"1.0\" env=\"P\">"
                + "<Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"\" posh=\"\"/>"
                + "<CustomOpts>"
                + "<Param name=\"txnId\" value=\"" + TextUtils.htmlEncode(txnId) + "\"/>"
                + "<Param name=\"purpose\" value=\"auth\"/>"
                + "<Param name=\"language\" value=\"en\"/>"
                + "</CustomOpts>"
                + "</PidOptions>";
    }

    /** Non-cancelable "Success" dialog; OK runs the given listener. */
    public void showSuccessDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context).setTitle("Success").setMessage(message)
                .setCancelable(false).setPositiveButton("OK", onOk).create().show();
    }

    /** Non-cancelable "Error" dialog; OK runs the given listener. */
    public void showErrorDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context).setTitle("Error").setMessage(message)
                .setCancelable(false).setPositiveButton("OK", onOk).create().show();
    }

    /** Access is blocked: the only button leaves the screen for the given intent, clearing the task. */
    public void showAccessBlockedDialog(Activity activity, String message, String buttonText, Intent intent) {
        new AlertDialog.Builder(activity).setTitle("Access Blocked").setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }).create().show();
    }
}
