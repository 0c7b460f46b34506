/*
 * Dispatches a button tap on an integer mode fixed at construction, and the two untyped payloads
 * take their real types from that mode. On the save path the eKYC model goes through Gson into
 * text, back into an org.json object, and out through KycRequest. KycSaveCallback instances in
 * modes 0 and 1 take the reply and the error, and each of those callbacks dismisses the loading
 * dialog that this tap shows.
 */
package ekyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.institute.ui.InstituteOtpFragment;
import in.gov.zalrabex.faceauth.StudentPostLoginActivity;
import in.gov.zalrabex.faceauth.models.EkycResponseModel;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 0 writes the eKYC data as JSON, queues the save request, shows the loading dialog and
 * closes the details dialog. Any other mode passes second, as text, to the fragment's getOtp
 * and closes the dialog.
 */
public final class ConfirmClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick. With mode 0, first must be a StudentPostLoginActivity and
     * second an EkycResponseModel; otherwise they must be an InstituteOtpFragment and a String, or
     * the casts in onClick throw ClassCastException.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    /**
     * Both branches of onClick dismiss this dialog once their work is handed off.
     */
    public final AlertDialog dialog;

    public ConfirmClickListener(Object obj, Object obj2, AlertDialog alertDialog, int mode)
    {
        this.mode = mode;
        this.first = obj;
        this.second = obj2;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it)
    {
        switch (mode)
        {
            case 0:
            {
                StudentPostLoginActivity activity = (StudentPostLoginActivity) first;
                EkycResponseModel eKycResponseData = (EkycResponseModel) second;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                StringWriter writer = new StringWriter();
                try
                {
                    // keeps the IOException handler below valid when nothing in this block declares it
                    if (false)
                    {
                        throw (IOException) null;
                    }
                    // The model is written through this JsonWriter into the StringWriter, so its
                    // serialized form is read back from writer below.
                    com.google.gson.stream.JsonWriter jsonWriter = gson.newJsonWriter(writer);
                    gson.toJson(eKycResponseData, EkycResponseModel.class, jsonWriter);
                }
                catch (IOException e)
                {
                    // The IOException is wrapped in JsonIOException and propagates out of onClick.
                    throw new com.google.gson.JsonIOException(e);
                }
                String jsonString = writer.toString();

                JSONObject jsonObject;
                try
                {
                    // Reparsing gives the org.json object that KycRequest takes, which turns it
                    // back into a string for the request body.
                    jsonObject = new JSONObject(jsonString);
                }
                catch (JSONException e)
                {
                    // rethrow always throws. The throw keyword only tells the compiler that this
                    // path ends, so jsonObject counts as assigned after the try.
                    throw rethrow(e);
                }
                com.android.volley.RequestQueue requestQueue = queue.QueueFactory.newRequestQueue(activity, null);
                HashMap<String, String> headers = new HashMap<String, String>();
                // A null token still yields a header, with the text "Bearer null".
                headers.put("Authorization", "Bearer " + activity.token);

                KycSaveCallback success = new KycSaveCallback(activity, 0);
                KycSaveCallback error = new KycSaveCallback(activity, 1);

                // The mode 0 callback handles a parsed JSON reply and the mode 1 callback handles
                // a failed request.
                KycRequest request = new KycRequest(jsonObject, headers, success, error);
                request.retryPolicy = new app.net.RetryPolicy(0, 0);

                // The loading dialog is shown after queueing, and either save callback dismisses
                // it again.
                requestQueue.add(request);

                Dialog loadingDialog = activity.loadingDialog;
                if (loadingDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                loadingDialog.show();

                this.dialog.dismiss();
                break;
            }
            default:
                InstituteOtpFragment fragment = (InstituteOtpFragment) first;
                String text = (String) second;
                fragment.getOtp(text);
                this.dialog.dismiss();
        }
    }

    // Throws a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
