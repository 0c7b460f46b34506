/*
 * Checks how screens lead to one another, with no portal involved. It covers the splash timer, the
 * five MainActivity buttons that each open LoginActivity on its own fragment, and three ways
 * PostLoginActivity sends a user back to MainActivity: logout, an HOI denying the INO details, and
 * an expired session. Screens.nextStarted reads the Intent each step starts. Tests that open
 * PostLoginActivity first save a token through SessionManager, since the expired-session case
 * shows that the activity checks the session while it is being set up.
 */
package in.gov.zalrabex.faceauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.institute.ui.InstituteOtpFragment;
import app.institute.ui.LoginFragment;

import in.gov.zalrabex.faceauth.login.ApplicantLoginFragment;
import in.gov.zalrabex.faceauth.login.DnoSnoLoginFragment;
import in.gov.zalrabex.faceauth.login.LoginActivity;
import in.gov.zalrabex.faceauth.login.NewInstituteEkycFragment;
import in.gov.zalrabex.faceauth.models.UserModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** The splash shows its UAT banners, then after 2 s opens MainActivity and finishes. */
    @Test
    public void splashOpensMainAfterTwoSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(Screens.showsText(Screens.content(splash), "UAT BUILD - NOT FOR PRODUCTION"));
        // After 1900 ms nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, Screens.nextStarted());
        // Another 200 ms brings the total to 2100 ms, past the 2 s delay, so MainActivity has been
        // started and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Each of the five menu buttons opens LoginActivity on its own login screen. */
    @Test
    public void menuButtonsOpenTheirLoginScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5};
        // These arrays are parallel, so button_i must open screens[i]. Each click's Intent is used
        // up before the next click, which keeps the index and the Intent matched.
        Class<?>[] screens = {ApplicantLoginFragment.class, LoginFragment.class, DnoSnoLoginFragment.class,
                NewInstituteEkycFragment.class, InstituteOtpFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent intent = Screens.nextStarted();
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            Fragment shown = Screens.shown(login);
            assertEquals(screens[i], shown.getClass());
            assertTrue(shown.getView().isShown());
        }
    }

    /**
     * A "DNO" user whose INO name and mobile are "NA"; the HOI test puts real values in those two
     * places, and the HOI dialog shows them.
     */
    private static UserModel officer() {
        return new UserModel("DNO", "token", "DNOUPLKO01", "xxxxxxxx5555", "AVT-0005", "Anil Singh",
                "ENC-HOLDER-0005", "9876500015", "f", false, "NA", "NA", false);
    }

    /** Logout on the officer screen clears the session and returns to MainActivity. */
    @Test
    public void logoutClearsSessionAndReturnsToMain() {
        Context context = RuntimeEnvironment.getApplication();
        // Saving a token first gives a valid session, so opening the screen starts nothing, as
        // checked next.
        new SessionManager(context).saveToken("token");
        Intent intent = new Intent(context, PostLoginActivity.class).putExtra("userModel", officer());
        PostLoginActivity screen = Robolectric.buildActivity(PostLoginActivity.class, intent).setup().get();
        assertEquals(null, Screens.nextStarted());

        screen.findViewById(R.id.button_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, including the start of MainActivity.
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh SessionManager reads the stored state, so this checks that logout cleared
        // storage and not just one instance.
        assertFalse(new SessionManager(context).isSessionValid());
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** An HOI must confirm the INO's details (no cancel); Deny ends the session like logout. */
    @Test
    public void hoiDenyingTheInoDetailsIsLoggedOut() {
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context).saveToken("token");
        UserModel hoi = new UserModel("HOI", "token", "UP201000000000003", "xxxxxxxx3333", "AVT-0003", "Ravi Kumar",
                "ENC-HOLDER-0003", "9876500013", "f", false, "Meena Gupta", "9876500012", false);
        // The confirmation dialog is shown during setup, before any click.
        Robolectric.buildActivity(PostLoginActivity.class,
                new Intent(context, PostLoginActivity.class).putExtra("userModel", hoi)).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("INO Name: Meena Gupta\nINO Mobile: 9876500012\n\nPlease verify your INO details.",
                shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        // The negative button is Deny. It closes the dialog and ends the session just as logout
        // does.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(new SessionManager(context).isSessionValid());
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** A session older than the timeout sends the user back to MainActivity. */
    @Test
    public void expiredSessionReturnsToMain() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(context);
        session.saveToken("token");
        // The login time is moved back by the timeout plus 1000 ms. commit() writes synchronously,
        // so isSessionValid sees the change at once.
        session.prefs.edit().putLong(SessionManager.KEY_LOGIN_TIME,
                System.currentTimeMillis() - SessionManager.SESSION_TIMEOUT_MILLIS - 1000).commit();
        assertFalse(session.isSessionValid());

        Intent intent = new Intent(context, PostLoginActivity.class).putExtra("userModel", officer());
        // The redirect and its toast happen during setup, with no click needed.
        Robolectric.buildActivity(PostLoginActivity.class, intent).setup();

        assertEquals("Session Expired. Please login again.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
