package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import app.nsp.AuthClientHolder;
import app.nsp.AuthRepository;
import app.nsp.CallbackListener;
import app.nsp.EkycFaceNewRequest;
import app.nsp.FaceEkycRequest;
import app.nsp.InstChangeRequest;
import app.nsp.InstituteRequest;
import app.nsp.JsonPostRequest;
import app.nsp.ServiceHolder;
import app.nsp.VerifyOtpRequest;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import functions.Callback;

import in.gov.zalrabex.faceauth.R;
import in.gov.zalrabex.faceauth.StudentPostLoginActivity;
import in.gov.zalrabex.faceauth.models.StudentModel;
import in.gov.zalrabex.faceauth.utils.Urls;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;
import security.PasswordHasher;
import session.SessionManager;
import sequence.ErrorCallback;
import unnamed.PinnedHttpConnectionOpener;
import unnamed.PinningHostnameVerifier;

/** The app's own request classes and queues, answered by the portal stand-in through nsp.server. */
@RunWith(RobolectricTestRunner.class)
public class PortalRequestsTest {
    private static final String PID = "<PidData><Resp errCode=\"0\" errInfo=\"\" fCount=\"1\"/><Data type=\"X\">face</Data></PidData>";

    private PortalServer portal;
    private Context context;
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final Response.Listener<String> ok = result::set;
    private final Response.ErrorListener err = result::set;
    private final Callback callback = o -> {
        result.set(o);
        return null;
    };

    @Before
    public void setUp() throws Exception {
        portal = new PortalServer().start();
        System.setProperty("nsp.server", portal.address());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("nsp.server");
        portal.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits until a listener has been called, and returns what it got. */
    private Object await() throws InterruptedException {
        waitFor(() -> result.get() != null);
        return result.getAndSet(null);
    }

    private JSONObject awaitJson() throws Exception {
        return new JSONObject((String) await());
    }

    @Test
    public void studentLoginIsAnsweredByThePortal() throws Exception {
        // ServiceHolder passes no stack, so the queue opens its connections with the pinned opener,
        // whose URL rewrite is what sends them to the stand-in.
        RequestQueue queue = new ServiceHolder(context).client;
        queue.add(new JsonPostRequest("NSP2024000001", PasswordHasher.hash("Student@123"), "STF", ok, err, 0));
        JSONObject auth = awaitJson();
        assertTrue(auth.getBoolean("status"));

        queue.add(new JsonPostRequest(auth.getString("message"), "NSP2024000001", "STF", ok, err));
        JSONObject login = awaitJson();
        assertTrue(login.getBoolean("status"));
        assertEquals("Asha Verma", login.getJSONObject("studentData").getString("applicantName"));

        queue.add(new JsonPostRequest(auth.getString("message"), "NSP2024000001", "STR", ok, err));
        assertEquals("No renewal application found for this ID.", awaitJson().getString("message"));
    }

    @Test
    public void loginErrorsReachTheListenersAsTheAppHandlesThem() throws Exception {
        RequestQueue queue = new ServiceHolder(context).client;
        queue.add(new JsonPostRequest("NSP2024000001", PasswordHasher.hash("wrong"), "STF", ok, err, 0));
        JSONObject wrong = awaitJson();
        assertFalse(wrong.getBoolean("status"));
        assertEquals("Invalid login ID or password.", wrong.getString("message"));

        queue.add(new JsonPostRequest("NSP2024000002", PasswordHasher.hash("Student@123"), "STR", ok, err, 0));
        ApiException locked = (ApiException) await();
        assertEquals(403, locked.networkResponse.statusCode);
        assertEquals("Your account is locked. Please contact your nodal officer.",
                new JSONObject(new String(locked.networkResponse.data, "UTF-8")).getString("message"));

        queue.add(new JsonPostRequest("forged-token", "NSP2024000001", "STF", ok, err));
        assertEquals(401, ((ApiException) await()).networkResponse.statusCode);
    }

    @Test
    public void officerAndDnoLoginsGoThroughAuthRepository() throws Exception {
        String[][] officers = {{"UP201000000000002", "INO"}, {"DNO-UP-LKO-01", "DNO"}};
        for (String[] officer : officers) {
            AuthRepository repository = new AuthRepository(context);
            String pass = PasswordHasher.hash("Officer@123");
            repository.verifyInstituteOtp(officer[0], pass, officer[1], callback, callback);
            JSONObject auth = awaitJson();
            assertTrue(auth.getBoolean("status"));

            repository.verifyLoginOtp(officer[0], pass, officer[1], auth.getString("message"), callback, callback);
            JSONObject login = awaitJson();
            assertEquals(officer[0], login.getJSONObject("data").getString("userID"));
        }
    }

    @Test
    public void newInstituteLoginChecksTheOtpAndFaceEkycUsesItsToken() throws Exception {
        String form = "AB2024250001";
        RequestQueue queue = new AuthClientHolder(context).requestQueue;
        queue.add(new InstituteRequest(form, "INO", ok, err, '\u0000'));
        JSONObject sent = awaitJson();
        String txn = new JSONObject(sent.getString("message")).getString("txnID");
        String otp = portal.lastOtp(form);

        queue.add(new VerifyOtpRequest(otp.equals("000000") ? "111111" : "000000", txn, "INO", form, ok, err));
        assertEquals("Invalid OTP. Please enter the correct OTP.", awaitJson().getString("message"));

        queue.add(new VerifyOtpRequest(otp, txn, "INO", form, ok, err));
        String token = awaitJson().getString("token");
        queue.add(new InstituteRequest(token, form, ok, err, (byte) 0));
        assertEquals("Government Polytechnic Lucknow", awaitJson().getJSONObject("data").getString("instName"));

        queue.add(new InstituteRequest("forged-token", form, ok, err, (byte) 0));
        assertEquals(401, ((ApiException) await()).networkResponse.statusCode);

        queue.add(new FaceEkycRequest(token, form, "INO", PID, txn, new CallbackListener<>(callback, 0), new CallbackListener<>(callback, 1)));
        JSONObject ekyc = awaitJson();
        assertEquals("Y", ekyc.getString("ret"));
        assertEquals("Meena Gupta", ekyc.getString("name"));
    }

    @Test
    public void changeRequestLoginGetsTheProfileOfTheRequest() throws Exception {
        RequestQueue queue = new AuthClientHolder(context).requestQueue;
        queue.add(new InstChangeRequest("CR2024000003", ok, err));
        JSONObject processed = awaitJson();
        assertTrue(processed.getBoolean("isDialogError"));

        queue.add(new InstChangeRequest("CR2024000017", ok, err));
        String txn = new JSONObject(awaitJson().getString("message")).getString("txnID");
        queue.add(new JsonPostRequest(portal.lastOtp("CR2024000017"), txn, "CR2024000017", ok, err, (byte) 0));
        String token = awaitJson().getString("token");
        queue.add(new InstituteRequest(token, "CR2024000017", new ErrorCallback(16, callback), new ErrorCallback(17, callback)));
        JSONObject profile = awaitJson().getJSONObject("data");
        assertEquals("INO", profile.getString("userType"));
        assertEquals("Vikram Joshi", profile.getString("inoName"));

        // The change-request screen sends no user type; the request's own (INO) is used.
        queue.add(new FaceEkycRequest(token, "AB2023240007", "", PID, txn, new CallbackListener<>(callback, 0), new CallbackListener<>(callback, 1)));
        assertEquals("Vikram Joshi", awaitJson().getString("name"));
    }

    @Test
    public void officerEkycIsBuiltFromTheHoldersRecord() throws Exception {
        AuthRepository repository = new AuthRepository(context);
        String pass = PasswordHasher.hash("Officer@123");
        repository.verifyInstituteOtp("UP201000000000002", pass, "INO", callback, callback);
        String token = awaitJson().getString("message");

        RequestQueue queue = new ServiceHolder(context).client;
        queue.add(new EkycFaceNewRequest(token, "ENC-HOLDER-0003", PID, "txn-1", "INO", "Meena Gupta", "9876500013",
                "AVT-0003", "device", "26.8", "80.9", "UP201000000000002", new ErrorCallback(10, callback), new ErrorCallback(11, callback)));
        String kyc = awaitJson().getString("ekycResp");
        assertTrue(kyc, kyc.contains("ret=\"Y\"") && kyc.contains("name=\"Meena Gupta\""));

        queue.add(new EkycFaceNewRequest(token, "ENC-HOLDER-0001", PID, "txn-2", "INO", "x", "x", "x", "x", "0", "0",
                "UP201000000000002", new ErrorCallback(10, callback), new ErrorCallback(11, callback)));
        assertEquals(403, ((ApiException) await()).networkResponse.statusCode);
    }

    @Test
    public void studentEkycIsAnsweredFromTheHoldersRecordAndSaved() throws Exception {
        new ServiceHolder(context).client.add(new JsonPostRequest("NSP2024000001", PasswordHasher.hash("Student@123"), "STF", ok, err, 0));
        String token = awaitJson().getString("message");
        new SessionManager(context).saveToken(token);
        // A device has an ANDROID_ID; the eKYC record carries it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        StudentModel student = new StudentModel("STF", token, "Asha Verma", "9876500011", "AVT-0001", "f",
                "NSP2024000001", "Self", "ENC-HOLDER-0001", "xxxxxxxx1111");
        StudentPostLoginActivity activity = Robolectric.buildActivity(StudentPostLoginActivity.class,
                new Intent(context, StudentPostLoginActivity.class).putExtra("studentModel", student)).setup().get();

        // What the face-capture app hands back.
        activity.onActivityResult(123, Activity.RESULT_OK, new Intent().putExtra("response", PID));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.kyc_Name) != null);
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Asha Verma", ((TextView) details.findViewById(R.id.kyc_Name)).getText().toString());

        details.findViewById(R.id.matchbutton).performClick();
        waitFor(() -> "t".equals(activity.ekycStatus));
        assertEquals("t", activity.ekycStatus);
        assertEquals("Asha Verma", portal.savedKyc().get(0).get("nameInAadhaar").getAsString());
    }

    @Test
    public void nspServerMovesOnlyPortalUrlsAndHttpsKeepsThePins() throws Exception {
        assertEquals(portal.address() + "/Faceappnodal/nsp/eKYCFace", Urls.rewrite(Urls.EKYC_URL));
        assertEquals("https://elsewhere.example/a?b=1", Urls.rewrite("https://elsewhere.example/a?b=1"));
        System.clearProperty("nsp.server");
        assertEquals(Urls.EKYC_URL, Urls.rewrite(Urls.EKYC_URL));

        PinnedHttpConnectionOpener opener = new PinnedHttpConnectionOpener(context);
        HttpURLConnection https = opener.openConnection(new URL(Urls.rewrite(Urls.EKYC_URL)));
        assertTrue(https instanceof HttpsURLConnection);
        assertSame(opener.getSocketFactory(), ((HttpsURLConnection) https).getSSLSocketFactory());
        assertTrue(((HttpsURLConnection) https).getHostnameVerifier() instanceof PinningHostnameVerifier);
        assertFalse(opener.openConnection(new URL(portal.address())) instanceof HttpsURLConnection);
    }
}
