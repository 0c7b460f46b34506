/*
 * Chooses which login fragment fills the container from the string extra fragment_to_load, then
 * commits one replace transaction. Each of four known values maps to its own fragment. A missing
 * extra, or any other value, loads the applicant login fragment.
 */
package in.gov.zalrabex.faceauth.login;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.institute.ui.InstituteOtpFragment;
import app.institute.ui.LoginFragment;

import ekyc.UatBannerActivity;

import in.gov.zalrabex.faceauth.R;

public final class LoginActivity extends UatBannerActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);

        String stringExtra = getIntent().getStringExtra("fragment_to_load");
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null extra skips the switch, since switching on a null String throws
        // NullPointerException.
        if (stringExtra != null) {
            switch (stringExtra) {
                case "newinstitute":
                    transaction.replace(R.id.fragment_container, new NewInstituteEkycFragment());
                    transaction.commit();
                    // Returning after commit keeps control from reaching the default replace
                    // below. Committing the same transaction a second time would throw.
                    return;
                case "dnosno":
                    transaction.replace(R.id.fragment_container, new DnoSnoLoginFragment());
                    transaction.commit();
                    return;
                case "institute":
                    transaction.replace(R.id.fragment_container, new LoginFragment());
                    transaction.commit();
                    return;
                case "instchangereq":
                    transaction.replace(R.id.fragment_container, new InstituteOtpFragment());
                    transaction.commit();
                    return;
                default:
                    break;
            }
        }
        transaction.replace(R.id.fragment_container, new ApplicantLoginFragment());
        transaction.commit();
    }
}
