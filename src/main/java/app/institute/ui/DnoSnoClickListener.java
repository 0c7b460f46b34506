/*
 * Sends clicks on a DnoSnoLoginFragment screen to its static handlers: mode 0 goes to the
 * login-button handler and any other mode to the back-button handler, each receiving the clicked
 * view.
 */
package app.institute.ui;

import android.view.View;

import in.gov.zalrabex.faceauth.login.DnoSnoLoginFragment;

public final class DnoSnoClickListener implements View.OnClickListener {
    public final int mode;
    public final DnoSnoLoginFragment fragment;

    public DnoSnoClickListener(DnoSnoLoginFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DnoSnoLoginFragment.onLoginButtonClick(this.fragment, view);
                return;
            default:
                DnoSnoLoginFragment.onBackButtonClick(this.fragment, view);
                return;
        }
    }
}
