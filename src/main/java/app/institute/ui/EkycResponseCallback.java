/*
 * Handles the reply to a login-verification or OTP request for one of three fragments, chosen by
 * mode. Mode 0 passes the raw response to DnoSnoLoginFragment, and any mode other than 0 or 1
 * passes it to NewInstituteEkycFragment. Mode 1 processes it here for LoginFragment: it saves the
 * session key first and then parses the JSON. On success it passes a UserModel with defaults
 * filled in to PostLoginActivity. Each failure path dismisses the loading dialog and shows a
 * message bar.
 */
package app.institute.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import dialog.LoadingDialog;

import functions.Callback;

import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.login.DnoSnoLoginFragment;
import in.gov.zalrabex.faceauth.login.NewInstituteEkycFragment;
import in.gov.zalrabex.faceauth.models.UserModel;

import org.json.JSONObject;

import com.google.gson.Gson;

import result.UnitResult;

import session.SessionManager;

import snackbar.MessageBar;

public final class EkycResponseCallback implements Callback {
    public final int mode;
    public final Fragment fragment;
    public final String sessionKey;
    public final String userType;

    /**
     * The second and third arguments are stored as sessionKey and userType in that order, so
     * callers must pass them in the same order.
     */
    public EkycResponseCallback(Fragment fragment, String str, String str2, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.sessionKey = str;
        this.userType = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return DnoSnoLoginFragment.onLoginResponse((DnoSnoLoginFragment) this.fragment, this.sessionKey, this.userType, (String) obj);
            case 1:
                String loginResponse = (String) obj;
                LoginFragment fragment = (LoginFragment) this.fragment;
                String userType = this.userType;
                String sessionKey = this.sessionKey;
                Intrinsics.checkNotNullParameter(loginResponse, "loginResponse");
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                SessionManager sessionManager = new SessionManager(requireContext);
                // The key is saved before the response is parsed, so it stays stored even when the
                // login fails or the body is not JSON.
                sessionManager.saveToken(sessionKey);
                try {
                    JSONObject jSONObject = new JSONObject(loginResponse);
                    boolean optBoolean = jSONObject.optBoolean("status", false);
                    String optString = jSONObject.optString("message", "");
                    if (optBoolean) {
                        // The "data" value is read as text and parsed by Gson into a UserModel. A
                        // missing field gives the empty string here.
                        String optString2 = jSONObject.optString("data", "");
                        UserModel userModel = (UserModel) new Gson().fromJson(optString2, UserModel.class);
                        // Fill in defaults for fields missing from the response
                        if (userModel.getMaskAadhar() == null) {
                            userModel.setMaskAadhar("NA");
                        }
                        if (userModel.getAadharToken() == null) {
                            userModel.setAadharToken("NA");
                        }
                        if (userModel.getEncAadhar() == null) {
                            userModel.setEncAadhar("NA");
                        }
                        if (userModel.getMobileNo() == null) {
                            userModel.setMobileNo("NA");
                        }
                        if (userModel.getEkycStatus() == null) {
                            // Ekyc status gets "f" as its default, unlike the "NA" used for the
                            // other fields.
                            userModel.setEkycStatus("f");
                        }
                        userModel.setUserType(userType);
                        // The token is read back from the stored preferences under "jwtToken". If
                        // none is stored, String.valueOf turns the null into the text "null".
                        userModel.setToken(String.valueOf(sessionManager.prefs.getString("jwtToken", null)));
                        // The dialog is dismissed before the activity starts. If the
                        // late-initialised dialog was never set, the Kotlin helper throws and no
                        // activity starts.
                        LoadingDialog loadingDialog = fragment.loadingDialog;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            Context context = fragment.getContext();
                            Intent intent = new Intent(context, PostLoginActivity.class);
                            intent.putExtra("userModel", userModel);
                            fragment.startActivity(intent);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                            throw null;
                        }
                    } else {
                        LoadingDialog loadingDialog2 = fragment.loadingDialog;
                        if (loadingDialog2 != null) {
                            loadingDialog2.dismiss();
                            // An empty server message is replaced with a generic login-failed
                            // text, so the bar never shows an empty string.
                            if (Intrinsics.areEqual(optString, "")) {
                                View view = fragment.getView();
                                if (view != null) {
                                    MessageBar.make(view, "Login failed. Please try again.").show();
                                }
                            } else {
                                View view2 = fragment.getView();
                                if (view2 != null) {
                                    MessageBar.make(view2, optString).show();
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                            throw null;
                        }
                    }
                } catch (Exception e) {
                    LoadingDialog loadingDialog3 = fragment.loadingDialog;
                    if (loadingDialog3 != null) {
                        loadingDialog3.dismiss();
                        View view3 = fragment.getView();
                        if (view3 != null) {
                            MessageBar.make(view3, "An error occurred while processing the response").show();
                        }
                        e.printStackTrace();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                }
                return UnitResult.INSTANCE;
            default:
                ((NewInstituteEkycFragment) this.fragment).onGetOtpResponse(this.sessionKey, this.userType, (String) obj);
                return UnitResult.INSTANCE;
        }
    }
}
