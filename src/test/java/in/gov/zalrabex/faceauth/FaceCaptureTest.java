/*
 * Runs the location and face-capture step of PostLoginActivity, StudentPostLoginActivity,
 * NewInstituteEkycActivity and InstChangeReqActivity against a local PortalServer. setUp grants
 * the location and camera permissions, enables GPS with one simulated fix, saves a session token
 * and sets ANDROID_ID. The capture tests register an activity for the CAPTURE action, get a token
 * from the portal over HTTP and open a screen with its model. Each then starts the capture and
 * checks that the request carries the screen's transaction id. It answers first with a failing
 * errCode and then with 0, and waits for the portal's answer to show in a dialog.
 */
package in.gov.zalrabex.faceauth;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.gov.zalrabex.faceauth.models.NewInstituteEkycModel;
import in.gov.zalrabex.faceauth.models.StudentModel;
import in.gov.zalrabex.faceauth.models.UserModel;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;
import session.SessionManager;

/**
 * The location and face-capture step of the four eKYC screens. The test plays
 * the device's part: it sets the location, and it is the face-capture (RD service) app, answering
 * the request it got with PID XML.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCaptureTest {
    /**
     * The action the screens start for result, and the action installCaptureApp's filter matches.
     */
    private static final String CAPTURE = "in.gov.uidai.rdservice.face.CAPTURE";
    /**
     * Sent unchanged as the pass field of the authenticate call for the officer and student
     * logins.
     */
    private static final String OFFICER_PASS = "b3d8eb159de738ce469ded2b79f1564256ca6650db44be6fe868c9a3287826d2";
    private static final String STUDENT_PASS = "b2a1f4fd0a460606b34c8913e2981dac8d2e283d778aba586c416ee2629bfa54";

    private PortalServer portal;
    private Application app;
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        portal = new PortalServer().start();
        System.setProperty("nsp.server", portal.address());
        app = RuntimeEnvironment.getApplication();
        // The permissions are granted before any screen opens, so the location and camera checks
        // pass.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA);
        locations = shadowOf(app.getSystemService(LocationManager.class));
        // GPS is enabled before the fix is simulated, and the screens later report this fix's
        // latitude, 26.8467.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.8467);
        here.setLongitude(80.9462);
        here.setTime(System.currentTimeMillis());
        locations.simulateLocation(here);
        new SessionManager(app).saveToken("session");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e3c1a2b9d4f6e70");
    }

    @After
    public void tearDown() {
        // Clears the property and stops the server that setUp started, in that order, whatever the
        // test did.
        System.clearProperty("nsp.server");
        portal.stop();
    }

    private <T extends Activity> T open(Class<T> screen, String key, Serializable model) {
        // The model goes in under the key each screen reads, and setup() brings the screen up to
        // resumed.
        Intent intent = new Intent(app, screen).putExtra(key, model);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void installCaptureApp() {
        ComponentName rd = new ComponentName("in.gov.uidai.facerd", "in.gov.uidai.facerd.CaptureActivity");
        IntentFilter filter = new IntentFilter(CAPTURE);
        // An implicit intent only resolves to activities whose filter has CATEGORY_DEFAULT, so the
        // filter needs it for the screens' CAPTURE intent to find this activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(rd);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(rd, filter);
    }

    /** The capture the screen started: code 123 and a request carrying the screen's transaction id. */
    private static Intent captureStarted(Activity screen, String txnId) {
        // Idling runs the posted location callback and the capture start before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CAPTURE, started.intent.getAction());
        assertEquals(123, started.requestCode);
        // The request extra is XML in which the transaction id appears as a Param with name txnId.
        assertTrue(started.intent.getStringExtra("request").contains("name=\"txnId\" value=\"" + txnId + "\""));
        return started.intent;
    }

    /** The capture app's answer: PID XML with this errCode and the transaction id of the request. */
    private static Intent pid(Intent capture, String errCode) {
        // Group 1 is everything up to the next quote after value=. For example, a request holding
        // name="txnId" value="ab12" yields ab12, which is echoed back in the answer's CustOpts.
        Matcher txn = Pattern.compile("name=\"txnId\" value=\"([^\"]+)\"").matcher(capture.getStringExtra("request"));
        assertTrue(txn.find());
        // Only errCode changes between the answers; the other Resp attributes and the Data element
        // stay fixed.
        return new Intent().putExtra("response", "<PidData><Resp errCode=\"" + errCode + "\" errInfo=\"\" fCount=\"0\" "
                + "fType=\"0\" iCount=\"0\" pCount=\"1\" pType=\"0\" nmPoints=\"0\" qScore=\"90\"/><CustOpts>"
                + "<Param name=\"txnId\" value=\"" + txn.group(1) + "\"/></CustOpts><Data type=\"X\">ZmFjZQ==</Data></PidData>");
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null check is needed because no dialog may have been shown yet. The text is looked for
        // anywhere in the dialog's decor view.
        return dialog != null && dialog.isShowing() && Screens.showsText(dialog.getWindow().getDecorView(), text);
    }

    /** A failed capture shows the screen's failure text; errCode 0 goes to the portal, whose answer the screen shows. */
    private static void answer(Activity screen, Intent capture, String failure, String portalAnswer) throws Exception {
        // A non-zero errCode, 720, must bring up the screen's failure text at once, without a
        // portal call.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, pid(capture, "720"));
        assertTrue(dialogShows(failure));
        // The same capture request is answered again with errCode 0. The portal's answer arrives
        // later, so the dialog is awaited.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, pid(capture, "0"));
        Screens.await(() -> dialogShows(portalAnswer));
    }

    private JsonObject post(String endpoint, JsonObject body) throws IOException {
        // Endpoints sit under /nsp/ on the server's address. The JSON body is written as UTF-8 on
        // a POST.
        HttpURLConnection call = (HttpURLConnection) new URL(portal.address() + "/nsp/" + endpoint).openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.getOutputStream().write(body.toString().getBytes(UTF_8));
        // The whole response body is read and parsed as a single JSON object.
        return JsonParser.parseString(new String(call.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
    }

    private String login(String id, String type, String pass) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("loginId", id);
        body.addProperty("type", type);
        body.addProperty("pass", pass);
        // The message field of the authenticate answer is what the tests pass to UserModel as its
        // token.
        return post("authenticate", body).get("message").getAsString();
    }

    /** A portal token through its OTP check, as the institute logins get one. */
    private String otpToken(String send, String verify, String ref, String userType) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("ref", ref);
        body.addProperty("userType", userType);
        // The send step's message is itself a JSON string holding txnID, so it is parsed a second
        // time.
        String txn = JsonParser.parseString(post(send, body).get("message").getAsString()).getAsJsonObject().get("txnID").getAsString();
        // The same body is reused: ref and userType stay, and refNo, the txn and the OTP the
        // server recorded for ref are added.
        body.addProperty("refNo", ref);
        body.addProperty("txn", txn);
        body.addProperty("otp", portal.lastOtp(ref));
        // The verify step answers with the token in its token field.
        return post(verify, body).get("token").getAsString();
    }

    /** The location dialog fetches the location once, then the capture and ekycfacenew. */
    @Test
    public void officerCaptureGoesToThePortal() throws Exception {
        installCaptureApp();
        PostLoginActivity screen = open(PostLoginActivity.class, "userModel", new UserModel("DNO",
                login("DNOUPLKO01", "DNO", OFFICER_PASS), "DNOUPLKO01", "xxxxxxxx5555", "AVT-0005", "Anil Singh",
                "ENC-HOLDER-0005", "9876500015", "f", false, "NA", "NA", false));
        screen.findViewById(R.id.button_face_auth).performClick();
        // The proceed button of the location dialog starts the location fetch that leads to the
        // capture.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed).performClick();
        // The officer screen exposes its transaction id as the txnId field.
        Intent capture = captureStarted(screen, screen.txnId);
        assertEquals("26.8467", screen.latitude);
        // The first fix ends the updates: a later one starts no second capture.
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(27.1767);
        moved.setLongitude(78.0081);
        locations.simulateLocation(moved);
        shadowOf(Looper.getMainLooper()).idle();
        // After the second fix no further capture has been started, and the latitude still holds
        // the first fix.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals("26.8467", screen.latitude);
        // The failure dialog comes first; after errCode 0, the holder's name from the portal must
        // show.
        answer(screen, capture, "Image capture failed. Please try again.", "Anil Singh");
    }

    /** With no capture app on the device the screen's own banner shows instead. */
    @Test
    public void noCaptureAppShowsTheBanner() {
        PostLoginActivity screen = open(PostLoginActivity.class, "userModel", new UserModel("DNO", "t", "DNOUPLKO01",
                "xxxxxxxx5555", "AVT-0005", "Anil Singh", "ENC-HOLDER-0005", "9876500015", "f", false, "NA", "NA", false));
        screen.findViewById(R.id.button_face_auth).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no activity registered for CAPTURE, nothing is started, and the screen shows the
        // rd_service_not_found text instead.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertTrue(Screens.showsText(Screens.content(screen), screen.getString(R.string.rd_service_not_found)));
    }

    /** No capture without consent; consent ticked, the location is fetched, then the capture, eKYCFace, the match and saveKycInfo. */
    @Test
    public void studentCaptureGoesToThePortal() throws Exception {
        installCaptureApp();
        StudentPostLoginActivity screen = open(StudentPostLoginActivity.class, "studentModel", new StudentModel("STF",
                login("NSP2024000001", "STF", STUDENT_PASS), "Asha Verma", "9876500011", "AVT-0001", "f", "NSP2024000001",
                "Self", "ENC-HOLDER-0001", "xxxxxxxx1111"));
        screen.findViewById(R.id.faceAuthButton).performClick();
        // The first click, with the box unticked, only shows this toast and starts no capture.
        assertEquals("Agree to terms and condition, to continue.", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.faceAuthButton).performClick();
        // The student screen keeps its transaction id in the requestId field.
        Intent capture = captureStarted(screen, screen.requestId);
        answer(screen, capture, "Image capture failed. Please try again.", "Asha Verma");
        // Match: saveKycInfo keeps the record and the screen marks the eKYC done.
        ShadowDialog.getLatestDialog().findViewById(R.id.matchbutton).performClick();
        // The status is set once the portal has answered, so it is awaited; the record the portal
        // kept holds the holder's name.
        Screens.await(() -> "t".equals(screen.ekycStatus));
        assertEquals("Asha Verma", portal.savedKyc().get(0).get("nameInAadhaar").getAsString());
    }

    /** The permission answer starts the location fetch, then the capture and newInstEkycFace. */
    @Test
    public void newInstituteCaptureGoesToThePortal() throws Exception {
        installCaptureApp();
        // Token from the institute login OTP pair for the same reference that the model carries.
        String token = otpToken("inst/instlogin", "inst/verifyOtp", "AB2024250001", "INO");
        NewInstituteEkycActivity screen = open(NewInstituteEkycActivity.class, "userModel", new NewInstituteEkycModel("INO",
                "AB2024250001", "Government Polytechnic Lucknow", "S-12345", "Dr. Suresh Rao", false, "xxxxxxxx4444",
                "Meena Gupta", false, "xxxxxxxx3333", token));
        screen.findViewById(R.id.faceAuthButton).performClick();
        // Robolectric delivers no permission answer by itself, so the test calls
        // onRequestPermissionsResult with request code 1 and both location grants.
        screen.onRequestPermissionsResult(1, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent capture = captureStarted(screen, screen.getTxnId());
        answer(screen, capture, "Image capture failed", "Meena Gupta");
        // The INO's status becomes done and the button gives way to the done label.
        assertEquals("Done", ((TextView) screen.findViewById(R.id.ino_bioAuthStatusTextView)).getText().toString());
        // After a successful capture the face-auth button is gone, not just hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.faceAuthButton).getVisibility());
    }

    /** The face-auth button fetches the location, then the capture and newInstEkycFace. */
    @Test
    public void changeRequestCaptureGoesToThePortal() throws Exception {
        installCaptureApp();
        // The change-request OTP pair uses its own request reference, different from the institute
        // code in the model.
        String token = otpToken("inst/instchangerequest", "inst/instchangeverifyotp", "CR2024000017", "INO");
        InstChangeReqActivity screen = open(InstChangeReqActivity.class, "userModel", new NewInstituteEkycModel("INO",
                "AB2023240007", "City Degree College", "C-67890", "Prof. Lata Nair", true, "xxxxxxxx7777",
                "Vikram Joshi", false, "xxxxxxxx8888", token));
        // The INO's own name and status, though the HOI's is done.
        assertEquals("Vikram Joshi (INO)", ((TextView) screen.findViewById(R.id.nameTextView)).getText().toString());
        // The button is shown for the INO, even though the HOI's status is done.
        assertTrue(screen.findViewById(R.id.faceAuthButton).isShown());
        screen.findViewById(R.id.faceAuthButton).performClick();
        Intent capture = captureStarted(screen, screen.getTxnId());
        // This screen's failure text is the shorter form also used by the new-institute screen.
        answer(screen, capture, "Image capture failed", "Vikram Joshi");
    }
}
