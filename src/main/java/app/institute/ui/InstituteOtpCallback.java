/*
 * Handles the results of the change-request OTP flow for InstituteOtpFragment, with the
 * constructor index choosing the branch. Index 4 takes a successful response that carries a token.
 * It stores the token in the view model and queues an InstituteRequest, whose body and error come
 * back here as indexes 0 and 1. Index 0 parses the profile JSON into a NewInstituteEkycModel and
 * sets it on profileLiveData. The fragment observes that through index 3, which starts
 * InstChangeReqActivity, while index 2 toasts values from messageLiveData. The error branches (1,
 * 5 and the default that getOtp uses as index 6) dismiss the fragment's loadingDialog and toast
 * the exception, so onViewCreated must have assigned that dialog first.
 */
package app.institute.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.nsp.InstituteRequest;
import app.widget.InstChangeRequestService;
import dialog.LoadingDialog;
import functions.Callback;
import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.models.NewInstituteEkycModel;
import network.ApiException;
import network.ApiRequest;
import com.android.volley.RequestQueue;
import app.net.RetryPolicy;
import org.json.JSONObject;
import result.UnitResult;
import kotlin.jvm.internal.Intrinsics;
import sequence.ErrorCallback;
import session.SessionManager;
import viewmodel.ChangeRequestViewModel;

public final class InstituteOtpCallback implements Callback {
    public final int index;
    public final InstituteOtpFragment owner;

    public InstituteOtpCallback(InstituteOtpFragment instituteOtpFragment, int i10) {
        this.index = i10;
        this.owner = instituteOtpFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any Throwable from a branch leaves invoke with its original type, including a
        // JSONException from a malformed body or a missing key, so callers see it unwrapped.
        try {
            switch (this.index) {
                case 0:
                    String it = (String) obj;
                    // A null response fails here, before the dialog is touched.
                    Intrinsics.checkNotNullParameter(it, "response");
                    InstituteOtpFragment instituteOtpFragment = owner;
                    ChangeRequestViewModel changeRequestViewModel = instituteOtpFragment.viewModel;
                    // Each of these null checks throws UninitializedPropertyAccessException naming
                    // the field when the fragment's onViewCreated has not yet assigned it.
                    if (changeRequestViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Log.d("getprofile OTP", it);
                    LoadingDialog loadingDialog = instituteOtpFragment.loadingDialog;
                    if (loadingDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    // The dialog is dismissed before parsing, so it closes even when the body is
                    // malformed and the parse below throws.
                    loadingDialog.dismiss();
                    JSONObject jSONObject = new JSONObject(it);
                    // When status is false, the server's "message" is toasted instead, and
                    // getString throws if that key is missing.
                    if (jSONObject.getBoolean("status")) {
                        ChangeRequestViewModel changeRequestViewModel2 = instituteOtpFragment.viewModel;
                        if (changeRequestViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Context requireContext = instituteOtpFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                        SessionManager sessionManager = new SessionManager(requireContext);
                        ChangeRequestViewModel changeRequestViewModel3 = instituteOtpFragment.viewModel;
                        if (changeRequestViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The token that index 4 put in the view model is saved through
                        // SessionManager before the profile is built, so it is kept even if the
                        // profile parse below fails.
                        sessionManager.saveToken(changeRequestViewModel3.token);
                        ChangeRequestViewModel changeRequestViewModel4 = instituteOtpFragment.viewModel;
                        if (changeRequestViewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Failures inside this block, such as a missing "data" object or any of
                        // the keys read below, are caught and only printed. No profile is then
                        // posted, and the user sees just the dismissed dialog.
                        try {
                            JSONObject jSONObject2 = new JSONObject(it);
                            if (jSONObject2.getBoolean("status")) {
                                JSONObject jSONObject3 = jSONObject2.getJSONObject("data");
                                // Each key read here is required: getString and getBoolean throw
                                // on a missing key, which lands in the catch below.
                                String instCode = jSONObject3.getString("formReferenceNo");
                                Intrinsics.checkNotNullExpressionValue(instCode, "getString(...)");
                                String instName = jSONObject3.getString("instName");
                                Intrinsics.checkNotNullExpressionValue(instName, "getString(...)");
                                String aisheCode = jSONObject3.getString("aisheCode");
                                Intrinsics.checkNotNullExpressionValue(aisheCode, "getString(...)");
                                String hoiName = jSONObject3.getString("hoiName");
                                Intrinsics.checkNotNullExpressionValue(hoiName, "getString(...)");
                                boolean z3 = jSONObject3.getBoolean("hoiBioAuthStatus");
                                String hoiMaskAadhaar = jSONObject3.getString("hoiMaskAadhaar");
                                Intrinsics.checkNotNullExpressionValue(hoiMaskAadhaar, "getString(...)");
                                String inoName = jSONObject3.getString("inoName");
                                Intrinsics.checkNotNullExpressionValue(inoName, "getString(...)");
                                boolean z4 = jSONObject3.getBoolean("inoBioAuthStatus");
                                String inoMaskAadhar = jSONObject3.getString("inoMaskAadhaar");
                                Intrinsics.checkNotNullExpressionValue(inoMaskAadhar, "getString(...)");
                                String userType = jSONObject3.getString("userType");
                                Intrinsics.checkNotNullExpressionValue(userType, "getString(...)");
                                // The model also carries the token, so InstChangeReqActivity
                                // receives it inside the "userModel" intent extra built by index
                                // 3.
                                String token = changeRequestViewModel4.token;
                                NewInstituteEkycModel newInstituteEkycModel = new NewInstituteEkycModel(userType, instCode, instName, aisheCode, hoiName, z3, hoiMaskAadhaar, inoName, z4, inoMaskAadhar, token);
                                // Setting this value triggers the fragment's profileLiveData
                                // observer, which is index 3 of this class.
                                changeRequestViewModel4.profileLiveData.setValue(newInstituteEkycModel);
                            } else {
                                changeRequestViewModel4.messageLiveData.postError();
                            }
                        } catch (Exception e10) {
                            e10.printStackTrace();
                        }
                    } else {
                        String string = jSONObject.getString("message");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        instituteOtpFragment.showToast(string);
                    }
                    return UnitResult.VALUE;
                case 1:
                    ApiException it2 = (ApiException) obj;
                    // Error from the profile request queued by index 4.
                    Intrinsics.checkNotNullParameter(it2, "error");
                    InstituteOtpFragment instituteOtpFragment2 = owner;
                    LoadingDialog loadingDialog2 = instituteOtpFragment2.loadingDialog;
                    if (loadingDialog2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    loadingDialog2.dismiss();
                    Log.e("getInstProfile error", it2.toString());
                    instituteOtpFragment2.showToast(it2.toString());
                    // Both the exception's string form and, when it is not null, its message are
                    // toasted, so one error can show two toasts.
                    String message = it2.getMessage();
                    if (message != null) {
                        instituteOtpFragment2.showToast(message);
                    }
                    return UnitResult.VALUE;
                case 2:
                    String it3 = (String) obj;
                    // Values come from messageLiveData through CallbackObserver, and a null value
                    // throws here.
                    Intrinsics.checkNotNull(it3);
                    owner.showToast(it3);
                    return UnitResult.VALUE;
                case 3:
                    NewInstituteEkycModel newInstituteEkycModel2 = (NewInstituteEkycModel) obj;
                    // A null value starts no activity and is ignored.
                    if (newInstituteEkycModel2 != null) {
                        InstituteOtpFragment instituteOtpFragment3 = owner;
                        Context requireContext2 = instituteOtpFragment3.requireContext();
                        Intent intent = new Intent(requireContext2, (Class<?>) InstChangeReqActivity.class);
                        // putExtra accepts an object only as a Parcelable or Serializable, so
                        // NewInstituteEkycModel must remain one of those for this call to compile.
                        intent.putExtra("userModel", newInstituteEkycModel2);
                        instituteOtpFragment3.startActivity(intent);
                    }
                    return UnitResult.VALUE;
                case 4:
                    String it4 = (String) obj;
                    Intrinsics.checkNotNullParameter(it4, "response");
                    InstituteOtpFragment instituteOtpFragment4 = owner;
                    LoadingDialog loadingDialog3 = instituteOtpFragment4.loadingDialog;
                    if (loadingDialog3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    // The dialog is dismissed first and shown again only on success, because a new
                    // request starts there.
                    loadingDialog3.dismiss();
                    JSONObject jSONObject4 = new JSONObject(it4);
                    if (jSONObject4.getBoolean("status")) {
                        ChangeRequestViewModel changeRequestViewModel5 = instituteOtpFragment4.viewModel;
                        if (changeRequestViewModel5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The token from this response replaces the view model's token. It is sent
                        // with the profile request, and index 0 reads it again to save it and to
                        // build the model.
                        String it5 = jSONObject4.getString("token");
                        Intrinsics.checkNotNullExpressionValue(it5, "getString(...)");
                        changeRequestViewModel5.token = it5;
                        LoadingDialog loadingDialog4 = instituteOtpFragment4.loadingDialog;
                        if (loadingDialog4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                            throw null;
                        }
                        loadingDialog4.show();
                        // Throws when the fragment's getOtp has never run, since that is where
                        // this service is created.
                        InstChangeRequestService instChangeRequestService = instituteOtpFragment4.instChangeRequestService;
                        if (instChangeRequestService == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("instChangeRequestService");
                            throw null;
                        }
                        ChangeRequestViewModel changeRequestViewModel6 = instituteOtpFragment4.viewModel;
                        if (changeRequestViewModel6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // changeReqNum must already be set on the view model, because a null value
                        // fails the parameter check below.
                        String str = changeRequestViewModel6.changeReqNum;
                        String token2 = changeRequestViewModel6.token;
                        InstituteOtpCallback instituteOtpCallback = new InstituteOtpCallback(instituteOtpFragment4, 0);
                        InstituteOtpCallback instituteOtpCallback2 = new InstituteOtpCallback(instituteOtpFragment4, 1);
                        Intrinsics.checkNotNullParameter(str, "changeReqNum");
                        Intrinsics.checkNotNullParameter(token2, "token");
                        // The profile request reports back to this class: index 0 receives the
                        // response body as a String and index 1 an ApiException, each wrapped in
                        // an ErrorCallback.
                        ApiRequest queueRequest = new InstituteRequest(token2, str, new ErrorCallback(16, instituteOtpCallback), new ErrorCallback(17, instituteOtpCallback2));
                        queueRequest.retryPolicy = new RetryPolicy(0, 0);
                        ((RequestQueue) instChangeRequestService.requestQueue).add(queueRequest);
                    } else {
                        String string2 = jSONObject4.getString("message");
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        instituteOtpFragment4.showToast(string2);
                    }
                    return UnitResult.VALUE;
                case 5:
                    ApiException it6 = (ApiException) obj;
                    // Error from the request that index 4 answers. Like index 1, it can show two
                    // toasts.
                    Intrinsics.checkNotNullParameter(it6, "error");
                    InstituteOtpFragment instituteOtpFragment5 = owner;
                    LoadingDialog loadingDialog5 = instituteOtpFragment5.loadingDialog;
                    if (loadingDialog5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    loadingDialog5.dismiss();
                    Log.e("ValidateOTp error", it6.toString());
                    instituteOtpFragment5.showToast(it6.toString());
                    String message2 = it6.getMessage();
                    if (message2 != null) {
                        instituteOtpFragment5.showToast(message2);
                    }
                    return UnitResult.VALUE;
                default:
                    // Reached by any index other than 0 to 5, which is how getOtp's index 6
                    // handles a failed OTP request.
                    ApiException it7 = (ApiException) obj;
                    Intrinsics.checkNotNullParameter(it7, "error");
                    InstituteOtpFragment instituteOtpFragment6 = owner;
                    LoadingDialog loadingDialog6 = instituteOtpFragment6.loadingDialog;
                    if (loadingDialog6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    loadingDialog6.dismiss();
                    instituteOtpFragment6.showToast(it7.toString());
                    Log.e("getOtpError", it7.toString());
                    String message3 = it7.getMessage();
                    if (message3 != null) {
                        instituteOtpFragment6.showToast(message3);
                    }
                    return UnitResult.VALUE;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) throwable;
    }
}
