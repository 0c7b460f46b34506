/*
 * Serves as both Kotlin callbacks of a network request for PostLoginActivity: mode 0 receives the
 * response text and any other mode receives a Volley error. On success it dismisses the loading
 * dialog and maps the JSON through the object from activity.getLock(). It then reads the embedded
 * XML with XmlPullParser into an EkycResponseModel and shows a dialog that cannot be cancelled.
 * The ret attribute picks the view: Y shows name, date of birth, gender, photo and a confirm
 * button; N shows a failure view; anything else, including a parse failure, shows an error view.
 * Both modes return Unit.
 */
package ekyc;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.models.EkycResponseModel;
import in.gov.zalrabex.faceauth.models.EkycResponseNew;

import dialog.LoadingDialog;
import app.tasks.TaskRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class EkycCallback implements Function1 {
    public final int mode;
    public final PostLoginActivity activity;

    public EkycCallback(PostLoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        PostLoginActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    String response = (String) o;
                    // A null response throws here, before the loading dialog is touched.
                    Intrinsics.checkNotNullParameter(response, "response");
                    LoadingDialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    // Dismissed as soon as the response arrives, and again after parsing, just
                    // before the result dialog is built.
                    loadingDialog.dismiss();
                    // A false status skips all XML parsing and ends with a toast only.
                    EkycResponseNew ekycResponse = (EkycResponseNew) activity.getLock().fromJson(response, EkycResponseNew.class);
                    if (ekycResponse.getStatus()) {
                        String ekycResp = ekycResponse.getEkycResp();
                        String userId = activity.userId;
                        String userType = activity.userType;
                        String userName = activity.userName;
                        String mobile = activity.mobile;
                        String aadharVaultToken = activity.aadharVaultToken;
                        String latitude = activity.latitude;
                        String longitude = activity.longitude;
                        // checkNotNullExpressionValue throws if the settings provider returns null
                        // for the device id.
                        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
                        Intrinsics.checkNotNullExpressionValue(androidId, "getString(...)");
                        // The XML-derived fields start as null and are filled by the setters in
                        // the loop below. Self is passed as a fixed value in the third slot.
                        EkycResponseModel model = new EkycResponseModel(userId, userType, "Self", null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, userName, mobile, aadharVaultToken, latitude, longitude, androidId);
                        // Reads the attributes of the eKYC XML into the model.
                        try {
                            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                            Intrinsics.checkNotNullExpressionValue(parser, "newPullParser(...)");
                            // A null ekycResp makes the StringReader constructor throw, and the
                            // catch below handles it like any parse error.
                            parser.setInput(new StringReader(ekycResp));
                            // 1 is END_DOCUMENT and 2 is START_TAG. Only start tags are inspected,
                            // and an attribute missing from a tag comes back as null and is stored
                            // as null.
                            while (parser.getEventType() != 1) {
                                if (parser.getEventType() == 2) {
                                    String name = parser.getName();
                                    // Names are matched exactly and without a namespace; if an
                                    // element repeats, the later one overwrites the values set by
                                    // the earlier one.
                                    if (Intrinsics.areEqual(name, "KycRes")) {
                                        model.setResponseCode(parser.getAttributeValue(null, "code"));
                                        model.setErrCode(parser.getAttributeValue(null, "err"));
                                        model.setTransactionId(parser.getAttributeValue(null, "txn"));
                                        model.setTransTimeStamp(parser.getAttributeValue(null, "ts"));
                                        // ret decides below which of the three dialog views is
                                        // shown.
                                        model.setRet(parser.getAttributeValue(null, "ret"));
                                    }
                                    if (Intrinsics.areEqual(name, "UidData")) {
                                        model.setAadhaarNo(parser.getAttributeValue(null, "uid"));
                                        model.setTkn(parser.getAttributeValue(null, "tkn"));
                                    }
                                    if (Intrinsics.areEqual(name, "Poi")) {
                                        model.setNameInAadhaar(parser.getAttributeValue(null, "name"));
                                        model.setDateOfBirth(parser.getAttributeValue(null, "dob"));
                                        model.setGender(parser.getAttributeValue(null, "gender"));
                                    }
                                    if (Intrinsics.areEqual(name, "Poa")) {
                                        model.setGuardianName(parser.getAttributeValue(null, "co"));
                                        model.setHouseNo(parser.getAttributeValue(null, "house"));
                                        model.setStreetName(parser.getAttributeValue(null, "street"));
                                        model.setLandmark(parser.getAttributeValue(null, "lm"));
                                        model.setVillageName(parser.getAttributeValue(null, "vtc"));
                                        model.setSubdistrictName(parser.getAttributeValue(null, "subdist"));
                                        model.setDistrictName(parser.getAttributeValue(null, "dist"));
                                        model.setStateName(parser.getAttributeValue(null, "state"));
                                        model.setCountryName(parser.getAttributeValue(null, "country"));
                                        model.setPincode(parser.getAttributeValue(null, "pc"));
                                        model.setPostofficeName(parser.getAttributeValue(null, "po"));
                                    }
                                    if (Intrinsics.areEqual(name, "Pht")) {
                                        // nextText returns the element's text, the photo decoded
                                        // with Base64 later, and leaves the parser on the end tag;
                                        // the next() below then moves past it.
                                        model.setPht(parser.nextText());
                                    }
                                }
                                // Advances one event per pass; malformed XML throws from here into
                                // the catch.
                                parser.next();
                            }
                        } catch (Exception e) {
                            // Any parse exception ends the loop here. The result is cleared, so
                            // the dialog shows the error view and none of the fields read so far.
                            Toast.makeText(activity, "Exception occured", Toast.LENGTH_SHORT).show();
                            model.setRet(null);
                        }
                        // Each checked findViewById below throws if that view is missing from the
                        // inflated layout; the status text lookup is the only unchecked one.
                        View view = LayoutInflater.from(activity).inflate(2131492920, null);
                        TextView statusTextView = (TextView) view.findViewById(2131296580);
                        View statusImageFound = view.findViewById(2131296386);
                        Intrinsics.checkNotNullExpressionValue(statusImageFound, "findViewById(...)");
                        ImageView statusImageView = (ImageView) statusImageFound;
                        View nameFound = view.findViewById(2131296618);
                        Intrinsics.checkNotNullExpressionValue(nameFound, "findViewById(...)");
                        TextView nameTextView = (TextView) nameFound;
                        View dobFound = view.findViewById(2131296444);
                        Intrinsics.checkNotNullExpressionValue(dobFound, "findViewById(...)");
                        TextView dobTextView = (TextView) dobFound;
                        View genderFound = view.findViewById(2131296493);
                        Intrinsics.checkNotNullExpressionValue(genderFound, "findViewById(...)");
                        TextView genderTextView = (TextView) genderFound;
                        View photoFound = view.findViewById(2131296688);
                        Intrinsics.checkNotNullExpressionValue(photoFound, "findViewById(...)");
                        ImageView photoImageView = (ImageView) photoFound;
                        View confirmFound = view.findViewById(2131296435);
                        Intrinsics.checkNotNullExpressionValue(confirmFound, "findViewById(...)");
                        View confirmButton = (Button) confirmFound;
                        View closeFound = view.findViewById(2131296433);
                        Intrinsics.checkNotNullExpressionValue(closeFound, "findViewById(...)");
                        Button closeButton = (Button) closeFound;
                        View failureNoteFound = view.findViewById(2131296479);
                        Intrinsics.checkNotNullExpressionValue(failureNoteFound, "findViewById(...)");
                        View failureNoteTextView = (TextView) failureNoteFound;
                        View detailsTableFound = view.findViewById(2131296419);
                        Intrinsics.checkNotNullExpressionValue(detailsTableFound, "findViewById(...)");
                        View detailsTable = (TableLayout) detailsTableFound;
                        LoadingDialog currentLoadingDialog = activity.loadingDialog;
                        if (currentLoadingDialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                            throw null;
                        }
                        currentLoadingDialog.dismiss();
                        // setCancelable(false) keeps Back and outside taps from closing the
                        // dialog, so closing is left to the button listeners attached next.
                        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
                        ((Button) view.findViewById(2131296435)).setOnClickListener(new DialogButtonListener(activity, dialog, 1));
                        ((Button) view.findViewById(2131296433)).setOnClickListener(new DismissClickListener(dialog, 5));
                        // String.valueOf turns a missing attribute into the literal text null
                        // rather than an empty label.
                        if (Intrinsics.areEqual(model.getRet(), "Y")) {
                            nameTextView.setVisibility(0);
                            nameTextView.setText(String.valueOf(model.getNameInAadhaar()));
                            dobTextView.setVisibility(0);
                            dobTextView.setText(String.valueOf(model.getDateOfBirth()));
                            genderTextView.setVisibility(0);
                            genderTextView.setText(String.valueOf(model.getGender()));
                            confirmButton.setVisibility(0);
                            detailsTable.setVisibility(0);
                            // The photo is decoded only when a Pht element was read; flag 0 is
                            // Base64.DEFAULT. If the bytes are not an image, decodeByteArray
                            // returns null and the image stays empty.
                            if (model.getPht() != null) {
                                photoImageView.setVisibility(0);
                                byte[] photoBytes = Base64.decode(model.getPht(), 0);
                                photoImageView.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
                            } else {
                                Log.d("PhT", "Photo data not available");
                            }
                            Looper mainLooper = Looper.getMainLooper();
                            // Two seconds after the success view is set up, TaskRunnable code 6
                            // runs on the main thread with the activity.
                            new Handler(mainLooper).postDelayed(new TaskRunnable(6, activity), 2000L);
                        } else if (Intrinsics.areEqual(model.getRet(), "N")) {
                            statusImageView.setImageResource(2131230908);
                            statusTextView.setText("Face Authentication Failed");
                            statusTextView.setTextColor(activity.getColor(2131100240));
                            failureNoteTextView.setVisibility(0);
                            closeButton.setVisibility(0);
                            closeButton.setText("Ok");
                        } else {
                            // Reached for any other ret value, including null after a parse
                            // exception or when the attribute is absent.
                            statusImageView.setImageResource(2131230908);
                            statusTextView.setText("Error");
                            statusTextView.setTextColor(activity.getColor(2131100240));
                            failureNoteTextView.setVisibility(0);
                            closeButton.setVisibility(0);
                            closeButton.setText("Ok");
                        }
                        // Shown in all three branches, so a result dialog appears even after the
                        // catch has run.
                        dialog.show();
                    } else {
                        // No dialog is shown for a false status; the loading dialog was already
                        // dismissed above.
                        Toast.makeText(activity, "Face Authentication failed.", Toast.LENGTH_SHORT).show();
                    }
                    return unit;
                }
            default:
                {
                    Throwable error = (com.android.volley.VolleyError) o;
                    Intrinsics.checkNotNullParameter(error, "error");
                    LoadingDialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    // The error path only dismisses the loading dialog, logs the full error and
                    // shows its message.
                    loadingDialog.dismiss();
                    Log.e("DownloadEKyc", error.toString());
                    String message = error.getMessage();
                    // An error without a message gets no toast, so only the log records it.
                    if (message != null) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                    return unit;
                }
        }
    }
}
