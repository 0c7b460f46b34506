/*
 * Routes the reply to an authentication request to one of two login screens, chosen by the mode
 * given at construction. Mode 0 hands the raw response to a static handler on DnoSnoLoginFragment,
 * and any other mode parses it here for LoginFragment. When the JSON has a true status, it starts
 * OTP verification through the fragment's AuthRepository and passes callbacks for the next step.
 * Otherwise it dismisses the loading dialog and shows a message bar.
 */
package app.institute.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import dialog.LoadingDialog;

import functions.Callback;

import in.gov.zalrabex.faceauth.login.DnoSnoLoginFragment;

import org.json.JSONObject;

import result.UnitResult;

import app.nsp.AuthRepository;

import snackbar.MessageBar;

import text.StringUtils;

public final class AuthResponseCallback implements Callback {
    public final int mode;
    public final Fragment fragment;
    public final String loginId;
    public final String captcha;
    public final String sessionId;

    /**
     * The three strings are kept as login id, captcha and session id, and the next request
     * receives them unchanged.
     */
    public AuthResponseCallback(Fragment fragment, String str, String str2, String str3, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.loginId = str;
        this.captcha = str2;
        this.sessionId = str3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return DnoSnoLoginFragment.onAuthenticationResponse((DnoSnoLoginFragment) this.fragment, this.loginId, this.captcha, this.sessionId, (String) obj);
            default:
                String auhtenticationResponse = (String) obj;
                LoginFragment loginFragment = (LoginFragment) this.fragment;
                Intrinsics.checkNotNullParameter(auhtenticationResponse, "auhtenticationResponse");
                // If parsing fails, the catch shows its message and returns.
                boolean z = false;
                String str = null;
                try {
                    JSONObject jSONObject = new JSONObject(auhtenticationResponse);
                    // Missing fields fall back to false and an empty message, so a JSON object
                    // without a status counts as a failure.
                    z = jSONObject.optBoolean("status", false);
                    str = jSONObject.optString("message", "");
                    Intrinsics.checkNotNullExpressionValue(str, "optString(...)");
                } catch (Exception e) {
                    // A non-JSON body that mentions maintenance means the portal is down
                    if (!StringUtils.contains(true, auhtenticationResponse, "maintenance") && !StringUtils.contains(true, auhtenticationResponse, "unavailable")) {
                        str = "An error occurred while processing the response";
                    } else {
                        str = "National Scholarships Portal is unavailable due to server maintenance.";
                    }
                    // The dialog is a late-initialised field, so reading it before it is set makes
                    // the Kotlin helper throw UninitializedPropertyAccessException instead of
                    // dismissing.
                    LoadingDialog loadingDialog = loginFragment.loadingDialog;
                    if (loadingDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    loadingDialog.dismiss();
                    View view = loginFragment.getView();
                    // With no fragment view there is nowhere to show the bar, so only the dialog
                    // is dismissed.
                    if (view != null) {
                        MessageBar.make(view, str).show();
                    }
                    e.printStackTrace();
                    return UnitResult.INSTANCE;
                }
                if (z) {
                    AuthRepository authRepository = loginFragment.loginService;
                    if (authRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loginService");
                        throw null;
                    }
                    // On success, the response's message string becomes the EkycResponseCallback's
                    // second argument, which its mode 1 saves as the session token. This.sessionId
                    // becomes its third argument, which that mode stores as the user type.
                    String sessionId = this.sessionId;
                    EkycResponseCallback callback = new EkycResponseCallback(loginFragment, str, sessionId, 1);
                    LoginErrorCallback errorCallback = new LoginErrorCallback(loginFragment, 1);
                    authRepository.verifyLoginOtp(this.loginId, this.captcha, sessionId, str, callback, errorCallback);
                } else {
                    // A false status shows the server's message as given, which is empty when the
                    // response had none.
                    LoadingDialog loadingDialog2 = loginFragment.loadingDialog;
                    if (loadingDialog2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    loadingDialog2.dismiss();
                    View view2 = loginFragment.getView();
                    if (view2 != null) {
                        MessageBar.make(view2, str).show();
                    }
                }
                return UnitResult.INSTANCE;
        }
    }
}
