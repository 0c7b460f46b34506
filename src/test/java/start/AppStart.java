/*
 * Starts PortalServer and points nsp.server at it so the app's portal requests go there, then
 * builds the splash activity and advances the main looper two seconds so its delayed start fires.
 * The activity named by the started intent is built from that same intent, and its visible text is
 * printed. The portal is stopped in finally even when a step fails.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import in.gov.zalrabex.faceauth.SplashScreenActivity;
import portal.PortalServer;

/**
 * The app's start under Robolectric (its host here), not a test: starts the portal stand-in,
 * launches the launcher activity, lets the 2 s splash pass and prints what the next screen shows.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        PortalServer portal = new PortalServer().start();
        System.setProperty("nsp.server", portal.address());
        try {
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Moves the main looper's clock forward two seconds and runs whatever falls due, which
            // is the splash's delayed start.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // Null when the splash started nothing, in which case the next line throws and the run
            // fails.
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The class named in the intent is loaded by name and built with that intent, so it
            // receives the splash's extras.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Portal stand-in at " + portal.address());
            System.out.println("Splash finished: " + splash.isFinishing() + "; now showing " + main.getClass().getSimpleName() + ":");
            print(main.getWindow().getDecorView());
        } finally {
            portal.stop();
        }
    }

    /**
     * Depth first in child order: a view that is not visible is skipped together with its
     * children, and a text view with empty text prints nothing, though a container's children are
     * still visited.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
