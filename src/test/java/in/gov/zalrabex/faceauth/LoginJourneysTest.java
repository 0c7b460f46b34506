/*
 * Drives LoginActivity's login screens under Robolectric against a local PortalServer that each
 * test starts, then asserts on toasts, visible text and the Intent each journey starts next. The
 * before and after methods put the server's address in the "nsp.server" system property and clear
 * it again, so the app's requests reach that server only while a test runs. Each test opens a
 * screen through its "fragment_to_load" extra, fills the form and clicks. Screens.await then runs
 * the main looper until the portal's reply has been handled. Where a journey succeeds, the started
 * Intent is built into the next activity so the test can check what that activity shows.
 */
package in.gov.zalrabex.faceauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import faceauth.otp.StudentOtpFragment;
import faceauth.otp.UserOtpFragment;

import in.gov.zalrabex.faceauth.login.LoginActivity;
import in.gov.zalrabex.faceauth.login.NewInstituteEkycFragment;
import in.gov.zalrabex.faceauth.models.NewInstituteEkycModel;
import in.gov.zalrabex.faceauth.models.UserModel;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** The login screens against the portal stand-in, through to the screen each login leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginJourneysTest {
    /**
     * A new server is started before each test and stopped after it; the new-institute and
     * change-request journeys read the OTP it issued through lastOtp.
     */
    private PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = new PortalServer().start();
        // The property is filled from address(), so the server has to be started first.
        System.setProperty("nsp.server", portal.address());
    }

    @After
    public void stopPortal() {
        // Clearing the property means a later test sees no address left over from this one.
        System.clearProperty("nsp.server");
        portal.stop();
    }

    /**
     * Opens LoginActivity on the named screen: "applicant", "institute", "dnosno", "newinstitute"
     * or "instchangereq" in these tests. setup() runs create, start and resume, so the fragment's
     * view exists by the time this returns.
     */
    private static LoginActivity open(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("fragment_to_load", screen);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Puts one character in each of the six OTP boxes and then clicks verify; otp needs at least
     * six characters or substring throws, e.g. "123456" puts "1" in otpinput1 through "6" in
     * otpinput6.
     */
    private static void enterOtp(View otpScreen, String otp) {
        int[] boxes = {R.id.otpinput1, R.id.otpinput2, R.id.otpinput3, R.id.otpinput4, R.id.otpinput5, R.id.otpinput6};
        for (int i = 0; i < boxes.length; i++) {
            Screens.type(otpScreen, boxes[i], otp.substring(i, i + 1));
        }
        otpScreen.findViewById(R.id.verifyOtpButton).performClick();
    }

    /**
     * Selects rb_fresh, which the student screen later shows as type "Fresh", then fills the id
     * and password and clicks login. The portal answers asynchronously, so callers must await the
     * result.
     */
    private static void studentLogin(LoginActivity login, String id, String password) {
        View form = Screens.shown(login).getView();
        ((RadioGroup) form.findViewById(R.id.radioGroup)).check(R.id.rb_fresh);
        Screens.type(form, R.id.et_loginid, id);
        Screens.type(form, R.id.et_password, password);
        form.findViewById(R.id.button_login).performClick();
    }

    /** The id field is filtered, both fields are required, and no network gives its own toast. */
    @Test
    public void studentLoginNeedsBothFieldsAndNetwork() {
        LoginActivity login = open("applicant");
        View form = Screens.shown(login).getView();
        // Typing "NSP 2024-000001" leaves "NSP2024000001", which shows that the id field's filter
        // drops the space and the hyphens.
        Screens.type(form, R.id.et_loginid, "NSP 2024-000001");
        assertEquals("NSP2024000001", ((TextView) form.findViewById(R.id.et_loginid)).getText().toString());
        // The password is still empty, so the click gives the required-fields toast.
        form.findViewById(R.id.button_login).performClick();
        assertEquals("Please enter both your userid and password to continue.", ShadowToast.getTextOfLatestToast());

        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the shadow ConnectivityManager reports no connection. The
        // password is still empty, yet the latest toast is now the connection one.
        shadowOf(network).setActiveNetworkInfo(null);
        form.findViewById(R.id.button_login).performClick();
        assertEquals("Internet connection is not available.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Authenticate, studentLogin, OTP screen; resend waits out the 30 s countdown and counts
     * its attempts; a wrong OTP is refused, the right one opens the student screen.
     */
    @Test
    public void studentLoginAndOtpReachStudentScreen() throws Exception {
        LoginActivity login = open("applicant");
        studentLogin(login, "NSP2024000001", "Student@123");
        // The OTP fragment replaces the form only after the portal has answered the login
        // requests.
        Screens.await(() -> Screens.shown(login) instanceof StudentOtpFragment);

        View otp = Screens.shown(login).getView();
        TextView resend = otp.findViewById(R.id.resendButton);
        // Resend has no click listener while its 30 s countdown runs.
        assertFalse(resend.hasOnClickListeners());
        // idleFor moves the main looper's clock on by 30 s, so the countdown finishes and resend
        // gets its listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        resend.performClick();
        assertEquals("OTP sent again. Attempt - 1", ((TextView) otp.findViewById(R.id.otpsentagainText)).getText().toString());
        // Straight after one resend, the text counts attempt 1 and the listener is gone again.
        assertFalse(resend.hasOnClickListeners());
        enterOtp(otp, "654321");
        // "654321" is refused: the incorrect-OTP text becomes visible, and nextStarted below must
        // still return the student screen first.
        assertEquals(View.VISIBLE, otp.findViewById(R.id.incorrectOtpText).getVisibility());
        enterOtp(otp, "123456");
        // No await is used here, so the right OTP has already started the student screen by the
        // time performClick returns.
        Intent next = Screens.nextStarted();
        assertEquals(StudentPostLoginActivity.class.getName(), next.getComponent().getClassName());

        // Building the started Intent into the activity lets its extras fill the welcome, id and
        // type texts.
        StudentPostLoginActivity student = Robolectric.buildActivity(StudentPostLoginActivity.class, next).setup().get();
        assertEquals("Asha Verma", ((TextView) student.findViewById(R.id.welcomeTextView)).getText().toString());
        assertEquals("NSP2024000001", ((TextView) student.findViewById(R.id.userIdTextView)).getText().toString());
        assertEquals("Fresh", ((TextView) student.findViewById(R.id.usertypeTextView)).getText().toString());
    }

    /** A wrong password (status false) and a locked account (403) show the portal's message. */
    @Test
    public void studentLoginFailuresShowPortalMessage() throws Exception {
        LoginActivity login = open("applicant");
        studentLogin(login, "NSP2024000001", "Wrong@123");
        // The message is searched for in the whole content view, not only in the fragment's view.
        Screens.await(() -> Screens.showsText(Screens.content(login), "Invalid login ID or password."));
        // The same form is reused, so the second login types over the first attempt's values.
        studentLogin(login, "NSP2024000002", "Student@123");
        Screens.await(() -> Screens.showsText(Screens.content(login),
                "Your account is locked. Please contact your nodal officer."));
    }

    /** An institute nodal officer logs in (authenticate, SecureLogin) and reaches PostLoginActivity. */
    @Test
    public void instituteLoginReachesPostLogin() throws Exception {
        LoginActivity login = open("institute");
        View form = Screens.shown(login).getView();
        ((RadioGroup) form.findViewById(R.id.userTypeRadioGroup)).check(R.id.Institute);
        Screens.type(form, R.id.userIdEditText, "UP201000000000002");
        Screens.type(form, R.id.passwordEditText, "Officer@123");
        form.findViewById(R.id.loginButton).performClick();
        // awaitNext is needed because PostLoginActivity starts only after the portal's replies
        // arrive.
        Intent next = awaitNext();
        assertEquals(PostLoginActivity.class.getName(), next.getComponent().getClassName());
        // The logged-in user travels as the Serializable "userModel" extra, with user type "INO"
        // for this officer.
        UserModel user = (UserModel) next.getSerializableExtra("userModel");
        assertEquals("Meena Gupta", user.getName());
        assertEquals("INO", user.getUserType());
    }

    /**
     * The officer id is fixed, so only the password differs between the success journey and the
     * failure journey.
     */
    private static void dnoLogin(LoginActivity login, String password) {
        View form = Screens.shown(login).getView();
        Screens.type(form, R.id.dnoSnoUserIdEditText, "DNOUPLKO01");
        Screens.type(form, R.id.dnoSnoPasswordEditText, password);
        form.findViewById(R.id.dnoSnoLoginButton).performClick();
    }

    /** A DNO logs in, the OTP screen follows, and the right OTP opens PostLoginActivity with name and label. */
    @Test
    public void dnoLoginAndOtpReachPostLogin() throws Exception {
        LoginActivity login = open("dnosno");
        dnoLogin(login, "Officer@123");
        // UserOtpFragment replaces the form once the portal accepts the password.
        Screens.await(() -> Screens.shown(login) instanceof UserOtpFragment);

        enterOtp(Screens.shown(login).getView(), "123456");
        Intent next = Screens.nextStarted();
        assertEquals(PostLoginActivity.class.getName(), next.getComponent().getClassName());
        PostLoginActivity officer = Robolectric.buildActivity(PostLoginActivity.class, next).setup().get();
        assertEquals("Anil Singh", ((TextView) officer.findViewById(R.id.text_welcome)).getText().toString());
        assertEquals("Nodal Officer", ((TextView) officer.findViewById(R.id.text_usertype)).getText().toString());
    }

    /** A wrong password shows the portal's message; back returns to MainActivity. */
    @Test
    public void dnoWrongPasswordAndBack() throws Exception {
        LoginActivity login = open("dnosno");
        dnoLogin(login, "Wrong@123");
        Screens.await(() -> Screens.showsText(Screens.content(login), "Invalid login ID or password."));
        Fragment screen = Screens.shown(login);
        screen.getView().findViewById(R.id.dnoSnoBackButton).performClick();
        // nextStarted skips the permission-request Intents, so the first Intent with a component
        // is the one the back button started.
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** The next screen a login opens, once the portal has answered; its model is the "userModel" extra. */
    private static Intent awaitNext() throws InterruptedException {
        // The one-element array lets the lambda store the Intent it polls, because a lambda can
        // only capture effectively final locals. Each poll uses up one started Intent, so the
        // first non-null one is the one returned.
        Intent[] next = new Intent[1];
        Screens.await(() -> (next[0] = Screens.nextStarted()) != null);
        return next[0];
    }

    /** Form number and INO, consent, instlogin, OTP (a wrong one refused), verifyOtp, getInstProfile. */
    @Test
    public void newInstituteLoginReachesEkycScreen() throws Exception {
        LoginActivity login = open("newinstitute");
        View form = Screens.shown(login).getView();
        ((RadioGroup) form.findViewById(R.id.inoHoiRadioGroup)).check(R.id.inoRadioButton);
        Screens.type(form, R.id.formNumber, "AB2024250001");
        form.findViewById(R.id.get_otp).performClick();
        // OK on the consent dialog sends the request; the OTP section only becomes visible after
        // the portal replies.
        ShadowDialog.getLatestDialog().findViewById(R.id.OkBtn).performClick();
        Screens.await(() -> form.findViewById(R.id.validateOTP).getVisibility() == View.VISIBLE);
        // The first OTP request counts as attempt 1.
        assertEquals("OTP Attempt - 1", ((TextView) form.findViewById(R.id.otp_attempt)).getText().toString());

        String otp = portal.lastOtp("AB2024250001");
        // The wrong OTP is chosen to differ from the issued one: "000000", unless the portal
        // issued "000000", in which case "111111".
        Screens.type(form, R.id.otp_edit_text, otp.equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.loginbtn).performClick();
        // The refusal comes from the portal's reply, so the toast has to be awaited.
        Screens.await(() -> "Invalid OTP. Please enter the correct OTP.".equals(ShadowToast.getTextOfLatestToast()));
        Screens.type(form, R.id.otp_edit_text, otp);
        form.findViewById(R.id.loginbtn).performClick();
        // The right OTP goes through verification and the profile request before the ekyc screen
        // is started.
        Intent next = awaitNext();
        assertEquals(NewInstituteEkycActivity.class.getName(), next.getComponent().getClassName());
        NewInstituteEkycModel model = (NewInstituteEkycModel) next.getSerializableExtra("userModel");
        assertEquals("Government Polytechnic Lucknow", model.getInstName());
        assertEquals("INO", model.getUserType());
    }

    /** A verifyOtp reply that is no JSON and a getInstProfile reply without status show an error. */
    @Test
    public void newInstituteLoginRepliesWithoutStatusShowAnError() {
        // The response handlers are called directly with made-up bodies, so nothing here waits on
        // the portal.
        NewInstituteEkycFragment screen = (NewInstituteEkycFragment) Screens.shown(open("newinstitute"));
        // This body is not JSON, so parsing fails and the generic error toast is shown.
        screen.onValidateOtpResponse("<html>Service Unavailable</html>");
        assertEquals("An error occurred while processing the response.", ShadowToast.getTextOfLatestToast());
        // Resetting the toast record means the next assertion can only pass on a new toast.
        ShadowToast.reset();
        // This body is valid JSON but has no "status", and it gives the same error.
        screen.onInstProfileResponse("{\"message\":\"Please try later.\"}");
        assertEquals("An error occurred while processing the response.", ShadowToast.getTextOfLatestToast());
    }

    /** Reference, confirmation, instchangerequest, OTP, instchangeverifyotp, instchangegetprofile. */
    @Test
    public void changeRequestLoginReachesItsScreen() throws Exception {
        LoginActivity login = open("instchangereq");
        View form = Screens.shown(login).getView();
        Screens.type(form, R.id.changeReqNumberEditText, "CR2024000017");
        form.findViewById(R.id.getOtpButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        // isShown also requires every ancestor to be visible, so this waits until the whole OTP
        // section appears after the portal's reply.
        Screens.await(() -> form.findViewById(R.id.otpEditText).isShown());

        // The OTP the server issued for this reference number is typed back.
        Screens.type(form, R.id.otpEditText, portal.lastOtp("CR2024000017"));
        form.findViewById(R.id.loginButton).performClick();
        Intent next = awaitNext();
        assertEquals(InstChangeReqActivity.class.getName(), next.getComponent().getClassName());
        // The change-request screen receives a NewInstituteEkycModel too, and the name is read
        // through getInoName.
        assertEquals("Vikram Joshi", ((NewInstituteEkycModel) next.getSerializableExtra("userModel")).getInoName());
    }
}
