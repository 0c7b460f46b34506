/*
 * Passes the response string from an applicant login step to ApplicantLoginFragment, together with
 * the identifier and secret captured at construction. Mode 0 goes to the login-response handler
 * and any other mode to the authentication-response handler. Both paths return the shared unit
 * result.
 */
package app.institute.ui;

import functions.Callback;

import in.gov.zalrabex.faceauth.login.ApplicantLoginFragment;

import result.UnitResult;

public final class LoginResultHandler implements Callback {
    public final int mode;
    public final ApplicantLoginFragment fragment;
    public final String identifier;
    public final String secret;

    public LoginResultHandler(ApplicantLoginFragment fragment, String identifier, String str, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.identifier = identifier;
        this.secret = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                this.fragment.onLoginResponse(this.identifier, this.secret, (String) obj);
                return UnitResult.INSTANCE;
            default:
                this.fragment.onAuthenticationResponse(this.identifier, this.secret, (String) obj);
                return UnitResult.INSTANCE;
        }
    }
}
