/*
 * Shows the splash layout, then after splashDelayMillis (2000 ms) runs a task given this activity,
 * on a handler bound to the main thread's looper.
 */
package in.gov.zalrabex.faceauth;

import android.os.Bundle;
import android.os.Handler;

import app.tasks.TaskRunnable;

import ekyc.UatBannerActivity;

public final class SplashScreenActivity extends UatBannerActivity {

    public final long splashDelayMillis = 2000L;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        new Handler().postDelayed(new TaskRunnable(7, this), this.splashDelayMillis);
    }
}
