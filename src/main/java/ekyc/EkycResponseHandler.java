/*
 * Receives the outcome of a face-authentication request made from an InstChangeReqActivity and
 * updates that activity's screen. onResult routes a String response or an ApiException to one of
 * two invoke overloads by index, and both first dismiss the activity's loading dialog. A
 * successful response is parsed from JSON and shown in a non-cancelable result dialog whose
 * content depends on the returned ret flag. A confirmed match for an INO or HOI user is also
 * reported to the activity's view model.
 */
package ekyc;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.tasks.TaskRunnable;
import callbacks.Callback;
import kotlin.jvm.internal.Intrinsics;
import dialog.LoadingDialog;
import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.models.NewInstEkycResponse;
import in.gov.zalrabex.faceauth.models.NewInstituteEkycModel;
import network.ApiException;
import result.UnitResult;
import text.StringUtils;
import viewmodel.InstituteEkycViewModel;

public final class EkycResponseHandler implements Callback {

    /**
     * 0 means this callback receives the raw response string; any other value means it receives an
     * ApiException, so each instance serves one side of a request.
     */
    public final int index;

    public final InstChangeReqActivity activity;

    @Override // callbacks.Callback
    public final Object onResult(Object obj) {
        switch (this.index) {
            // The cast must match the index: a handler built with 0 but given an ApiException
            // throws ClassCastException.
            case 0: return invoke((String) obj);
            default: return invoke((ApiException) obj);
        }
    }

    public EkycResponseHandler(InstChangeReqActivity instChangeReqActivity, int index) {
        this.index = index;
        this.activity = instChangeReqActivity;
    }

    public final UnitResult invoke(String json) {
        int code = InstChangeReqActivity.ACTIVITY_CODE;
        Intrinsics.checkNotNullParameter(json, "response");
        // The loading dialog is dismissed first so it never stays over the result dialog or the
        // toast; like the other late-initialised activity properties it throws if still unset.
        LoadingDialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
            throw null;
        }
        loadingDialog.dismiss();
        // Parsed with the activity's shared JSON parser; a status of false skips all dialog work
        // and shows only a toast.
        NewInstEkycResponse response = (NewInstEkycResponse) this.activity.getJsonParser().fromJson(json, NewInstEkycResponse.class);
        if (response.getStatus()) {
            View dialogView = LayoutInflater.from(this.activity).inflate(2131492920, (ViewGroup) null);
            TextView statusText = (TextView) dialogView.findViewById(2131296580);
            View iconView = dialogView.findViewById(2131296386);
            Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
            ImageView statusIcon = (ImageView) iconView;
            View nameView = dialogView.findViewById(2131296618);
            Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
            TextView nameText = (TextView) nameView;
            View dobView = dialogView.findViewById(2131296444);
            Intrinsics.checkNotNullExpressionValue(dobView, "findViewById(...)");
            TextView dobText = (TextView) dobView;
            View genderView = dialogView.findViewById(2131296493);
            Intrinsics.checkNotNullExpressionValue(genderView, "findViewById(...)");
            TextView genderText = (TextView) genderView;
            View photoView = dialogView.findViewById(2131296688);
            Intrinsics.checkNotNullExpressionValue(photoView, "findViewById(...)");
            ImageView photoImage = (ImageView) photoView;
            View buttonView = dialogView.findViewById(2131296435);
            Intrinsics.checkNotNullExpressionValue(buttonView, "findViewById(...)");
            Button button = (Button) buttonView;
            View failureView = dialogView.findViewById(2131296479);
            Intrinsics.checkNotNullExpressionValue(failureView, "findViewById(...)");
            TextView failureText = (TextView) failureView;
            View tableView = dialogView.findViewById(2131296419);
            Intrinsics.checkNotNullExpressionValue(tableView, "findViewById(...)");
            TableLayout tableLayout = (TableLayout) tableView;
            // setCancelable(false) means Back and outside touches do not close the dialog, leaving
            // the button wired below as the way out.
            AlertDialog dialog = new AlertDialog.Builder(this.activity).setView(dialogView).setCancelable(false).create();

            // Same view id as buttonView above, so this is the same button; DismissClickListener
            // branch 0 just dismisses the dialog.
            View dismissView = dialogView.findViewById(2131296435);
            ((Button) dismissView).setOnClickListener(new DismissClickListener(dialog, 0));
            // ret decides the content: Y shows the identity fields, N shows the failure icon and
            // text, and any other value shows the generic Error state. In the Y case the status
            // text and icon keep their inflated values.
            if (StringUtils.isEqual(response.getRet(), "Y")) {
                // Each setVisibility(0) is View.VISIBLE; String.valueOf turns a null field into
                // the text null rather than throwing.
                nameText.setVisibility(0);
                nameText.setText(String.valueOf(response.getName()));
                dobText.setVisibility(0);
                dobText.setText(String.valueOf(response.getDob()));
                genderText.setVisibility(0);
                genderText.setText(String.valueOf(response.getGender()));
                button.setVisibility(0);
                tableLayout.setVisibility(0);
                if (response.getPht() != null) {
                    photoImage.setVisibility(0);
                    // The photo arrives as Base64 text; flag 0 is Base64.DEFAULT, and the decoded
                    // bytes become the Bitmap shown in the image view.
                    byte[] photoBytes = Base64.decode(response.getPht(), 0);
                    photoImage.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
                } else {
                    Log.e("PhT", "Photo data not available");
                }

                // Posted before show() below, but it runs only after 2000 ms on the main looper,
                // so the result dialog is already displayed when the TaskRunnable of kind 4 runs
                // against the activity.
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(4, this.activity), 2000L);
            } else if (StringUtils.isEqual(response.getRet(), "N")) {
                statusIcon.setImageResource(2131230908);
                statusText.setText("Face Authentication Failed");
                statusText.setTextColor(this.activity.getColor(2131100240));
                failureText.setVisibility(0);
                button.setVisibility(0);
            } else {
                statusIcon.setImageResource(2131230908);
                statusText.setText("Error");
                statusText.setTextColor(this.activity.getColor(2131100240));
                failureText.setVisibility(0);
                button.setVisibility(0);
            }

            dialog.show();
            // The view model hears of a match only for user types INO and HOI; other user types
            // see the dialog but trigger no onAuthenticated call.
            if (StringUtils.isEqual(response.getRet(), "Y")) {
                NewInstituteEkycModel userModel = this.activity.userModel;
                if (userModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userModel");
                    throw null;
                }
                if (StringUtils.isEqual(userModel.getUserType(), "INO")) {
                    InstituteEkycViewModel viewModel = this.activity.viewModel;
                    if (viewModel != null) {
                        viewModel.onAuthenticated();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    NewInstituteEkycModel currentModel = this.activity.userModel;
                    if (currentModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userModel");
                        throw null;
                    }
                    if (StringUtils.isEqual(currentModel.getUserType(), "HOI")) {
                        InstituteEkycViewModel viewModel = this.activity.viewModel;
                        if (viewModel != null) {
                            viewModel.onAuthenticated();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                }
            }
        } else {
            Toast.makeText(this.activity, "Face Authentication failed. Please try again.", Toast.LENGTH_SHORT).show();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Error path: the full exception text is always logged under downloadEyc, while a toast
     * appears only when the exception carries a message.
     */
    public final UnitResult invoke(ApiException error) {
        int code = InstChangeReqActivity.ACTIVITY_CODE;
        Intrinsics.checkNotNullParameter(error, "error");
        LoadingDialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
            throw null;
        }
        loadingDialog.dismiss();
        Log.e("downloadEyc", error.toString());
        String message = error.getMessage();
        if (message != null) {
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
        }
        return UnitResult.INSTANCE;
    }
}
