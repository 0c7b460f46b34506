/*
 * Passes a view click to one of four NewInstituteEkycFragment handlers, chosen by the constructor
 * index.
 */
package app.institute.ui;

import android.view.View;

import in.gov.zalrabex.faceauth.login.NewInstituteEkycFragment;

public final class EkycFragmentClickListener implements View.OnClickListener {
    public final NewInstituteEkycFragment fragment;
    public final int index;

    public EkycFragmentClickListener(NewInstituteEkycFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 2 are fixed, and any other value, 3 included, runs onGetOtpClick.
        switch (index) {
            case 0 -> fragment.onBackClick(view);
            case 1 -> fragment.onVerifyOtpClick(view);
            case 2 -> fragment.onSubmitFormClick(view);
            default -> fragment.onGetOtpClick(view);
        }
    }
}
