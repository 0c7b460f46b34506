/*
 * Delivers a failed applicant login step to ApplicantLoginFragment. Mode 0 expects an
 * error-message string and any other mode an ApiException, so a value of the wrong type fails the
 * cast. Either way the unit result is returned.
 */
package app.institute.ui;

import functions.Callback;

import in.gov.zalrabex.faceauth.login.ApplicantLoginFragment;

import network.ApiException;

import result.UnitResult;

public final class LoginStepHandler implements Callback {
    public final int mode;
    public final ApplicantLoginFragment fragment;

    public LoginStepHandler(ApplicantLoginFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                this.fragment.onLoginErrorMessage((String) obj);
                return UnitResult.INSTANCE;
            default:
                this.fragment.onNetworkError((ApiException) obj);
                return UnitResult.INSTANCE;
        }
    }
}
