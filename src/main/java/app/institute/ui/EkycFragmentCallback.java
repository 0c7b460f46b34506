/*
 * Sends one callback result to one of seven NewInstituteEkycFragment handlers, chosen by the index
 * given at construction, and always returns UnitResult.INSTANCE.
 */
package app.institute.ui;

import functions.Callback;
import in.gov.zalrabex.faceauth.login.NewInstituteEkycFragment;
import in.gov.zalrabex.faceauth.models.NewInstituteEkycModel;
import network.ApiException;
import result.UnitResult;

public final class EkycFragmentCallback implements Callback {
    public final NewInstituteEkycFragment fragment;
    public final int index;

    public EkycFragmentCallback(NewInstituteEkycFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indexes 0 to 5 map to fixed handlers. Any other index goes to onGetOtpError, so obj must
        // then be an ApiException or the cast throws.
        switch (index) {
            case 0 -> fragment.onErrorMessage((String) obj);
            case 1 -> fragment.onLoginSuccess((NewInstituteEkycModel) obj);
            case 2 -> fragment.onValidateOtpResponse((String) obj);
            case 3 -> fragment.onValidateOtpError((ApiException) obj);
            case 4 -> fragment.onInstProfileResponse((String) obj);
            case 5 -> fragment.onInstProfileError((ApiException) obj);
            default -> fragment.onGetOtpError((ApiException) obj);
        }
        return UnitResult.INSTANCE;
    }
}
