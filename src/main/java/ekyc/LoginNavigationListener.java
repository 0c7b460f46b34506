/*
 * Opens LoginActivity from MainActivity, telling it which login screen to show through the
 * fragment_to_load extra. The index picks the value: 0 applicant, 1 institute, 2 dnosno, 3
 * newinstitute, and any other index instchangereq.
 */
package ekyc;

import android.content.Intent;
import android.view.View;

import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.login.LoginActivity;

public final class LoginNavigationListener implements View.OnClickListener {

    public final int index;
    public final MainActivity activity;
    public LoginNavigationListener(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.index) {
            case 0: {
                int code = MainActivity.defaultValue;
                // No task flags are set, so MainActivity stays on the back stack beneath the login
                // screen.
                Intent intent = new Intent(mainActivity, LoginActivity.class);
                // The extra value is the only thing that differs between branches; the target
                // class and the launch are the same in each one.
                intent.putExtra("fragment_to_load", "applicant");
                mainActivity.startActivity(intent);
                return;
            }
            case 1: {
                int code = MainActivity.defaultValue;
                Intent intent = new Intent(mainActivity, LoginActivity.class);
                intent.putExtra("fragment_to_load", "institute");
                mainActivity.startActivity(intent);
                return;
            }
            case 2: {
                int code = MainActivity.defaultValue;
                Intent intent = new Intent(mainActivity, LoginActivity.class);
                intent.putExtra("fragment_to_load", "dnosno");
                mainActivity.startActivity(intent);
                return;
            }
            case 3: {
                int code = MainActivity.defaultValue;
                Intent intent = new Intent(mainActivity, LoginActivity.class);
                intent.putExtra("fragment_to_load", "newinstitute");
                mainActivity.startActivity(intent);
                return;
            }
            // Catches every index other than 0 to 3, negatives included, so an unexpected index
            // still opens the instchangereq screen rather than doing nothing.
            default: {
                int code = MainActivity.defaultValue;
                Intent intent = new Intent(mainActivity, LoginActivity.class);
                intent.putExtra("fragment_to_load", "instchangereq");
                mainActivity.startActivity(intent);
            }
        }
    }
}
