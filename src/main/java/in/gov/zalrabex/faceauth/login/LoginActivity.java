package in.gov.zalrabex.faceauth.login;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentHost;
import androidx.fragment.app.FragmentManager;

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
        FragmentManager fragmentManager = ((FragmentHost) fragmentController.host).fragmentManager;
        fragmentManager.getClass();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        if (stringExtra != null) {
            switch (stringExtra) {
                case "newinstitute":
                    transaction.replaceContent(new NewInstituteEkycFragment());
                    transaction.commitInternal(false);
                    return;
                case "dnosno":
                    transaction.replaceContent(new DnoSnoLoginFragment());
                    transaction.commitInternal(false);
                    return;
                case "institute":
                    transaction.replaceContent(new LoginFragment());
                    transaction.commitInternal(false);
                    return;
                case "instchangereq":
                    transaction.replaceContent(new InstituteOtpFragment());
                    transaction.commitInternal(false);
                    return;
                default:
                    break;
            }
        }
        transaction.replaceContent(new ApplicantLoginFragment());
        transaction.commitInternal(false);
    }
}
