/*
 * Forwards a failed login step to a DnoSnoLoginFragment. Mode 0 treats the value as an
 * error-message string and any other mode as an ApiException, so a value of the other type fails
 * the cast.
 */
package app.institute.ui;

import functions.Callback;

import in.gov.zalrabex.faceauth.login.DnoSnoLoginFragment;

import network.ApiException;

public final class DnoSnoStepHandler implements Callback {
    public final int mode;
    public final DnoSnoLoginFragment fragment;

    public DnoSnoStepHandler(DnoSnoLoginFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return DnoSnoLoginFragment.onLoginErrorMessage(this.fragment, (String) obj);
            default:
                return DnoSnoLoginFragment.onNetworkError(this.fragment, (ApiException) obj);
        }
    }
}
