package app.institute.ui;

import functions.Callback;
import in.gov.zalrabex.faceauth.login.NewInstituteEkycFragment;
import in.gov.zalrabex.faceauth.models.NewInstituteEkycModel;
import network.ApiException;

/**
 * Routes each index to one NewInstituteEkycFragment handler. The argument must have the type that
 * index casts to, or a ClassCastException is thrown.
 */
public final class EkycFragmentCallback implements Callback {
    public final NewInstituteEkycFragment fragment;
    public final int i;

    public EkycFragmentCallback(NewInstituteEkycFragment fragment, int i) {
        this.i = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        return switch (i) {
            case 0 -> NewInstituteEkycFragment.onErrorMessage(fragment, (String) obj);
            case 1 -> NewInstituteEkycFragment.onLoginSuccess(fragment, (NewInstituteEkycModel) obj);
            case 2 -> NewInstituteEkycFragment.onValidateOtpResponse(fragment, (String) obj);
            case 3 -> NewInstituteEkycFragment.onValidateOtpError(fragment, (ApiException) obj);
            case 4 -> NewInstituteEkycFragment.onInstProfileResponse(fragment, (String) obj);
            case 5 -> NewInstituteEkycFragment.onInstProfileError(fragment, (ApiException) obj);
            // Every index from 6 upward lands here as the get-OTP error handler.
            default -> NewInstituteEkycFragment.onGetOtpError(fragment, (ApiException) obj);
        };
    }
}
