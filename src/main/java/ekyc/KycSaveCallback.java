/*
 * Serves as the Volley listener and error listener for the eKYC screen, with the mode picked at
 * construction deciding what each callback does. One branch of onResponse turns the eKYC XML into
 * an EkycResponseModel, pairs it with applicant fields already held by the activity, and shows a
 * non-cancelable details dialog. That dialog's confirm button hands the model to
 * ConfirmClickListener. The reply to that save comes back into mode 0 of onResponse, which updates
 * the activity's views or its info dialog, while mode 1 of onErrorResponse handles a failed save.
 * Every branch dismisses the activity's loading dialog before showing its result.
 */
package ekyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import dialog.LoadingDialog;
import in.gov.zalrabex.faceauth.R;
import in.gov.zalrabex.faceauth.StudentPostLoginActivity;
import in.gov.zalrabex.faceauth.models.EkycResponseModel;
import in.gov.zalrabex.faceauth.models.StudentModel;
import kotlin.jvm.internal.Intrinsics;

import java.io.StringReader;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Mode 0 handles the reply of the save-KYC request; any other mode parses the eKYC XML
 * and shows its details. The error callback is used with mode 1 for the save request.
 */
public final class KycSaveCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener
{
    /**
     * Picks the branch in each callback. onResponse treats mode 0 as the save reply and any other
     * mode as XML text. onErrorResponse treats mode 1 as a failed save and any other mode with a
     * plain toast.
     */
    public final int mode;
    public final StudentPostLoginActivity activity;

    public KycSaveCallback(StudentPostLoginActivity studentPostLoginActivity, int mode)
    {
        this.mode = mode;
        this.activity = studentPostLoginActivity;
    }

    @Override
    public void onResponse(Object o)
    {
        switch (mode)
        {
            case 0:
            {
                JSONObject response = (JSONObject) o;
                // The reply is turned into text and parsed again inside the try, so any failure
                // there lands in the catch below rather than leaving the callback.
                String responseString = response.toString();

                Intrinsics.checkNotNullExpressionValue(responseString, "toString(...)");
                try
                {
                    // The loading dialog is closed first, so it stays closed even when later steps
                    // throw. A null field here throws inside the try and ends in the toast.
                    LoadingDialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog == null)
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A missing status reads as false, so a reply without one is shown as a
                    // failure. A missing message reads as empty and keeps the fixed text set
                    // below.
                    boolean status = jsonObject.optBoolean("status", false);
                    String message = jsonObject.optString("message", "");
                    if (!status)
                    {
                        Dialog infoDialog = activity.infoDialog;
                        if (infoDialog == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("infoDialog");
                            throw null;
                        }
                        // Both lookups find textView66 in the info dialog's content, so the fixed
                        // text and the server message land on the same TextView.
                        TextView textView = infoDialog.findViewById(R.id.textView66);
                        textView.setText("An error occurred while saving data. Please try again.");
                        Dialog infoDialog1 = activity.infoDialog;
                        if (infoDialog1 == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("infoDialog");
                            throw null;
                        }
                        Intrinsics.checkNotNull(message);
                        TextView textView1 = infoDialog1.findViewById(R.id.textView66);
                        // The server's message, when it gives one, replaces the fixed text set just
                        // above.
                        if (!message.isEmpty()) textView1.setText(message);
                        Dialog infoDialog2 = activity.infoDialog;
                        if (infoDialog2 == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("infoDialog");
                            throw null;
                        }
                        // The info dialog is shared with onErrorResponse mode 1, which writes its
                        // own text into the same view before showing it.
                        infoDialog2.show();
                    }
                    else
                    {
                        StudentModel studentModel = activity.studentModel;
                        if (studentModel != null)
                        {
                            // The student model is optional here, and ekycStatus on the activity
                            // is set either way.
                            studentModel.setKycStatus("t");
                        }
                        activity.ekycStatus = "t";
                        View concentCheckBox = activity.concentCheckBox;
                        if (concentCheckBox == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("concentCheckBox");
                            throw null;
                        }
                        // On success the checkbox, the face-auth button and the consent text are
                        // hidden, and the done text is shown in their place.
                        concentCheckBox.setVisibility(View.GONE);
                        View faceAuthButton = activity.faceAuthButton;
                        if (faceAuthButton == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("faceAuthButton");
                            throw null;
                        }
                        faceAuthButton.setVisibility(View.GONE);
                        View moreConsentTextView = activity.moreConsentTextView;
                        if (moreConsentTextView == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("moreConsentTextView");
                            throw null;
                        }
                        moreConsentTextView.setVisibility(View.GONE);
                        View ekycDoneTextView = activity.ekycdonetextView;
                        if (ekycDoneTextView == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("ekycdonetextView");
                            throw null;
                        }
                        ekycDoneTextView.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e)
                {
                    // Any exception from the steps above, including the uninitialized-field
                    // throws, ends here with a toast and a stack trace. Views changed before the
                    // exception keep their new state.
                    Toast.makeText(activity, "An error occurred while processing the response", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    return;
                }
                return;
            }
            default:
            {
                // Outside mode 0 the reply must be a String of XML, or this cast throws
                // ClassCastException.
                String responseXml = (String) o;
                String str = responseXml.toString();

                // Applicant fields held by the activity go into the model as they are. The eKYC
                // fields passed as null in between are filled by the parser below.
                String applicantId = activity.applicantId;
                String applicationId = activity.applicationType;
                String relationWithApplicat = activity.relationWithApplicant;
                String applicantName = activity.applicantName;
                String mobileNo = activity.mobileNo;
                String aadharRefToken = activity.aadharRefToken;
                String pendingState = activity.pendingState;
                String pendingMessage = activity.pendingMessage;
                ContentResolver contentResolver = activity.getContentResolver();
                // The device's ANDROID_ID is stored with the model, and the check after it throws
                // if the lookup gave null.
                String deviceId = Settings.Secure.getString(contentResolver, "android_id");

                Intrinsics.checkNotNullExpressionValue(deviceId, "getString(...)");
                EkycResponseModel eKycResponseData = new EkycResponseModel(applicantId,applicationId,relationWithApplicat,null,null,null,null,null,
                        null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,applicantName,mobileNo,aadharRefToken,pendingState,pendingMessage,deviceId);
                try
                {
                    XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = pullParserFactory.newPullParser();
                    Intrinsics.checkNotNullExpressionValue(parser, "newPullParser(...)");
                    parser.setInput(new StringReader(str));
                    // The loop acts only on start tags, and each known tag name copies its
                    // attributes into the model. getAttributeValue gives null for a missing
                    // attribute, so that field becomes null, and tags with other names are passed
                    // over.
                    while (parser.getEventType() != XmlPullParser.END_DOCUMENT)
                    {
                        if (parser.getEventType() == XmlPullParser.START_TAG)
                        {
                            String tagName = parser.getName();
                            // KycRes carries the result attributes, and its ret value decides
                            // which view the dialog shows below.
                            if (Intrinsics.areEqual(tagName, "KycRes"))
                            {
                                eKycResponseData.setResponseCode(parser.getAttributeValue(null, "code"));
                                eKycResponseData.setErrCode(parser.getAttributeValue(null, "err"));
                                eKycResponseData.setTransactionId(parser.getAttributeValue(null, "txn"));
                                eKycResponseData.setTransTimeStamp(parser.getAttributeValue(null, "ts"));
                                eKycResponseData.setRet(parser.getAttributeValue(null, "ret"));
                            }
                            if (Intrinsics.areEqual(tagName, "UidData"))
                            {
                                eKycResponseData.setAadhaarNo(parser.getAttributeValue(null, "uid"));
                                eKycResponseData.setTkn(parser.getAttributeValue(null,"tkn"));
                            }
                            if (Intrinsics.areEqual(tagName, "Poi"))
                            {
                                eKycResponseData.setNameInAadhaar(parser.getAttributeValue(null,"name"));
                                eKycResponseData.setDateOfBirth(parser.getAttributeValue(null, "dob"));
                                eKycResponseData.setGender(parser.getAttributeValue(null, "gender"));
                            }
                            if (Intrinsics.areEqual(tagName, "Poa"))
                            {
                                eKycResponseData.setGuardianName(parser.getAttributeValue(null, "co"));
                                eKycResponseData.setHouseNo(parser.getAttributeValue(null, "house"));
                                eKycResponseData.setStreetName(parser.getAttributeValue(null, "street"));
                                eKycResponseData.setLandmark(parser.getAttributeValue(null, "lm"));
                                eKycResponseData.setVillageName(parser.getAttributeValue(null, "vtc"));
                                eKycResponseData.setSubdistrictName(parser.getAttributeValue(null, "subdist"));
                                eKycResponseData.setDistrictName(parser.getAttributeValue(null, "dist"));
                                eKycResponseData.setStateName(parser.getAttributeValue(null, "state"));
                                eKycResponseData.setCountryName(parser.getAttributeValue(null, "country"));
                                eKycResponseData.setPincode(parser.getAttributeValue(null, "pc"));
                                eKycResponseData.setPostofficeName(parser.getAttributeValue(null, "po"));
                            }
                            if (Intrinsics.areEqual(tagName, "Pht"))
                            {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, so the parser.next() below moves past that tag instead
                                // of skipping another event.
                                String nextText = parser.nextText();
                                eKycResponseData.setPht(nextText);
                            }
                        }
                        // Advancing at the end of every pass, whatever the event, keeps the loop
                        // moving until END_DOCUMENT.
                        parser.next();
                    }
                }
                catch (Exception e)
                {
                    // A parse error stops the walk. The dialog below then shows its error view ("N"),
                    // not the fields filled before the error.
                    Toast.makeText(activity,"Exception occurred", Toast.LENGTH_SHORT).show();
                    eKycResponseData.setRet("N");
                }
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                // The details layout is inflated fresh for each reply with no parent, so its views
                // belong only to the dialog built below.
                View view = layoutInflater.inflate(R.layout.ekyc_detail_dialogbox, null);
                TextView title = view.findViewById(R.id.textView66);
                View findViewById = view.findViewById(R.id.kycinfo_Image);
                // Each id must exist in ekyc_detail_dialogbox with the cast type; a missing view
                // makes this check throw.
                Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                ImageView kycinfo_Image = (ImageView) findViewById;
                View findViewById2 = view.findViewById(R.id.kyc_Name);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                TextView kyc_Name = (TextView) findViewById2;
                View findViewById3 = view.findViewById(R.id.kyc_Dob);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
                TextView kyc_Dob = (TextView) findViewById3;
                View findViewById4 = view.findViewById(R.id.kyc_Gender);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
                TextView kyc_Gender = (TextView) findViewById4;
                View findViewById5 = view.findViewById(R.id.image_framelayout);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
                ImageView image_framelayout = (ImageView) findViewById5;
                View findViewById6 = view.findViewById(R.id.consentCheckBox);
                Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
                CheckBox consentCheckBox = (CheckBox) findViewById6;
                View findViewById7 = view.findViewById(R.id.matchbutton);
                Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
                Button matchbutton = (Button) findViewById7;
                View findViewById8 = view.findViewById(R.id.notmatchbutton);
                Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
                Button notmatchbutton = (Button) findViewById8;
                View findViewById9 = view.findViewById(R.id.textviewerror);
                Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
                TextView textviewerror = (TextView) findViewById9;
                View findViewById10 = view.findViewById(R.id.table_ekyc);
                Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
                TableLayout table_ekyc = (TableLayout) findViewById10;
                LoadingDialog loadingDialog = activity.loadingDialog;
                if (loadingDialog == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                // The loading dialog closes only after parsing and view lookup, just before the
                // details dialog is built.
                loadingDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(view);
                // Back presses and outside taps do not close the dialog, so it closes through its
                // buttons' handlers.
                builder.setCancelable(false);
                AlertDialog kycResponseDialog = builder.create();
                // buttonmatch and matchbutton look up the same view. The confirm handler gets the
                // activity, the model and this dialog; in mode 0 it posts the model and dismisses
                // the dialog.
                Button buttonmatch = view.findViewById(R.id.matchbutton);
                ConfirmClickListener confirmClickListener = new ConfirmClickListener(activity, eKycResponseData, kycResponseDialog, 0);
                buttonmatch.setOnClickListener(confirmClickListener);
                Button buttonnotmatch = view.findViewById(R.id.notmatchbutton);
                // The not-match button gets a DismissClickListener built on the same dialog.
                buttonnotmatch.setOnClickListener(new DismissClickListener(kycResponseDialog, 6));
                // ret picks the view. "Y" shows name, birth date, gender, the table and the match
                // button. "N", from the XML or from a parse error, shows the error view with an Ok
                // button. Any other value, null included, only changes the title.
                if (Intrinsics.areEqual(eKycResponseData.getRet(), "Y"))
                {
                    kyc_Name.setVisibility(View.VISIBLE);
                    // String.valueOf prints a missing value as the text "null"; for example, a Poi
                    // tag without dob shows "null" in kyc_Dob.
                    String nameinaadhaar = String.valueOf(eKycResponseData.getNameInAadhaar());
                    kyc_Name.setText(nameinaadhaar);
                    kyc_Dob.setVisibility(View.VISIBLE);
                    String dob = String.valueOf(eKycResponseData.getDateOfBirth());
                    kyc_Dob.setText(dob);
                    kyc_Gender.setVisibility(View.VISIBLE);
                    String gender = String.valueOf(eKycResponseData.getGender());
                    kyc_Gender.setText(gender);
                    matchbutton.setVisibility(View.VISIBLE);
                    table_ekyc.setVisibility(View.VISIBLE);
                    // Pht holds the photo as Base64 text. When no Pht tag came, the image view
                    // keeps its layout visibility and only a debug log is written.
                    String phatoss = eKycResponseData.getPht();
                    if (phatoss != null)
                    {
                        image_framelayout.setVisibility(View.VISIBLE);
                        // Flag 0 is Base64.DEFAULT. decodeByteArray returns null for bytes it
                        // cannot read as an image, and setImageBitmap then leaves the view empty.
                        byte[] phatossbyte = Base64.decode(phatoss, 0);
                        Bitmap decodetoss = BitmapFactory.decodeByteArray(phatossbyte, 0, phatossbyte.length);
                        image_framelayout.setImageBitmap(decodetoss);
                    }
                    else
                    {
                        Log.d("PhT", "Photo data not available");
                    }
                }
                else if (Intrinsics.areEqual(eKycResponseData.getRet(), "N"))
                {
                    kycinfo_Image.setImageResource(R.drawable.wrong);
                    title.setText("Error");
                    // The title turns red from the app's color resource; Context.getColor(int)
                    // needs API level 23 or later.
                    int color = activity.getColor(R.color.Red);
                    title.setTextColor(color);
                    textviewerror.setVisibility(View.VISIBLE);
                    notmatchbutton.setVisibility(View.VISIBLE);
                    notmatchbutton.setText("Ok");
                }
                else
                {
                    // Every other view keeps the visibility set in the layout.
                    title.setText("Unknown response");
                }
                kycResponseDialog.show();
                return;
            }
        }
    }
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        switch (mode)
        {
            // A failed save closes the loading dialog and shows the shared info dialog with a
            // fixed two-line message.
            case 1:
                StudentPostLoginActivity studentPostLoginActivity = activity;
                LoadingDialog loadingDialog = studentPostLoginActivity.loadingDialog;
                if (loadingDialog == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                loadingDialog.dismiss();
                Dialog infoDialog = studentPostLoginActivity.infoDialog;
                if (infoDialog == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("infoDialog");
                    throw null;
                }
                TextView textView = infoDialog.findViewById(R.id.textView66);
                // The line break puts the second sentence on its own line; mode 0 of onResponse
                // writes the same view without one.
                textView.setText("An error occurred while saving data.\nPlease try again.");
                Dialog infoDialog2 = studentPostLoginActivity.infoDialog;
                if (infoDialog2 == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("infoDialog");
                    throw null;
                }
                infoDialog2.show();
                return;
            // Any other mode closes the loading dialog, shows a toast and logs the error text
            // under the tag "API error".
            default:
                StudentPostLoginActivity studentPostLoginActivity2 = activity;
                LoadingDialog loadingDialog2 = studentPostLoginActivity2.loadingDialog;
                if (loadingDialog2 == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                loadingDialog2.dismiss();
                Toast.makeText(studentPostLoginActivity2, "An error might have occurred.", Toast.LENGTH_SHORT).show();
                Log.e("API error", error.toString());
        }
    }
}
