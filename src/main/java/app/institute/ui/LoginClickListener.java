/*
 * Sends clicks on an ApplicantLoginFragment screen to its instance methods: mode 0 goes to the
 * login-button handler and any other mode to the back-button handler, each receiving the clicked
 * view.
 */
package app.institute.ui;

import android.view.View;

import in.gov.zalrabex.faceauth.login.ApplicantLoginFragment;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final ApplicantLoginFragment fragment;

    public LoginClickListener(ApplicantLoginFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.onLoginButtonClick(view);
                return;
            default:
                this.fragment.onBackButtonClick(view);
                return;
        }
    }
}
