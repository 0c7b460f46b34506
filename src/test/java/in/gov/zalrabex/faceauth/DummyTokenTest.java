/*
 * Opens LoginActivity on a chosen screen through its fragment_to_load extra and checks where the
 * built-in test credentials lead. With the debuggable flag clear and the nsp.server property
 * pointing at a local PortalServer, the institute login, the change-request OTP and the
 * new-institute OTP start no activity and save no token, each ending in a message or a dialog
 * instead. With FLAG_DEBUGGABLE set, the institute login starts PostLoginActivity and saves a
 * token under user_session. The test then splits and decodes that token and recomputes its
 * HMAC-SHA256 signature with the SECRET field of DummyJwtUtil, read by reflection.
 */
package in.gov.zalrabex.faceauth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.gov.zalrabex.faceauth.login.LoginActivity;
import in.gov.zalrabex.faceauth.models.UserModel;
import in.gov.zalrabex.faceauth.utils.DummyJwtUtil;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalServer;

/**
 * In a debuggable build the institute login's built-in test credentials open PostLoginActivity
 * with a signed HS256 dummy token saved; in any other build the test logins go to the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class DummyTokenTest {

    private static LoginActivity open(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("fragment_to_load", screen);
        // setup() runs create, start and resume, so the requested screen is already shown when the
        // helper returns.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void testLoginsOpenNoScreenOutsideADebuggableBuild() throws Exception {
        PortalServer portal = new PortalServer().start();
        // The property holds the local PortalServer's address. It is cleared in finally, so a
        // failed assert leaves no address behind for later tests.
        System.setProperty("nsp.server", portal.address());
        try {
            LoginActivity institute = open("institute");
            View form = Screens.shown(institute).getView();
            Screens.type(form, R.id.userIdEditText, "UP200000000000001");
            Screens.type(form, R.id.passwordEditText, "PASSWORD_PLACEHOLDER");
            form.findViewById(R.id.loginButton).performClick();
            // No activity starts even with the test credentials. The rejection text appears later,
            // so it is awaited rather than asserted at once.
            assertNull(Screens.nextStarted());
            Screens.await(() -> Screens.showsText(Screens.content(institute), "Invalid login ID or password."));

            View change = Screens.shown(open("instchangereq")).getView();
            Screens.type(change, R.id.changeReqNumberEditText, "UP200000000000001");
            change.findViewById(R.id.getOtpButton).performClick();
            assertNull(Screens.nextStarted());
            // The OTP request ends in a dialog whose confirm button is shown, and no screen is
            // started.
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).isShown());

            View newInstitute = Screens.shown(open("newinstitute")).getView();
            Screens.type(newInstitute, R.id.formNumber, "UP202324000000352");
            newInstitute.findViewById(R.id.get_otp).performClick();
            // The new-institute form number likewise ends in a dialog whose OK button is shown.
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.OkBtn).isShown());

            assertNull(Screens.nextStarted());
            // Nothing was stored under jwtToken in user_session by any of the three flows.
            assertNull(institute.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("jwtToken", null));
        } finally {
            System.clearProperty("nsp.server");
            portal.stop();
        }
    }

    @Test
    public void testCredentialsSaveSignedHs256TokenExpiringInADay() throws Exception {
        // The time is taken in seconds before the login, so the token's exp should be this value
        // plus 86400, one day of 24 × 60 × 60 seconds.
        long before = System.currentTimeMillis() / 1000;
        // Setting FLAG_DEBUGGABLE on the application's info before the activity opens makes the
        // login take the test-credential path.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LoginActivity login = open("institute");
        View form = Screens.shown(login).getView();
        ((RadioGroup) form.findViewById(R.id.userTypeRadioGroup)).check(R.id.Institute);
        Screens.type(form, R.id.userIdEditText, "UP200000000000001");
        Screens.type(form, R.id.passwordEditText, "PASSWORD_PLACEHOLDER");
        form.findViewById(R.id.loginButton).performClick();

        Intent next = Screens.nextStarted();
        assertEquals(PostLoginActivity.class.getName(), next.getComponent().getClassName());
        String token = login.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("jwtToken", null);
        assertEquals(token, ((UserModel) next.getSerializableExtra("userModel")).getToken());

        // The limit -1 keeps trailing empty strings, so a token with an empty signature still
        // splits into three parts and then fails the character check.
        String[] parts = token.split("\\.", -1);
        assertEquals(3, parts.length);
        for (String part : parts) {
            // Each part must use only the base64url alphabet, with no '=' padding.
            assertTrue(part, part.matches("[A-Za-z0-9_-]+"));
        }
        Base64.Decoder decoder = Base64.getUrlDecoder();
        JsonObject header = JsonParser.parseString(new String(decoder.decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("HS256", header.get("alg").getAsString());
        assertEquals("JWT", header.get("typ").getAsString());
        JsonObject claims = JsonParser.parseString(new String(decoder.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("dummyissuer", claims.get("iss").getAsString());
        assertEquals("dummy", claims.get("sub").getAsString());
        long exp = claims.get("exp").getAsLong();
        // A 60-second window allows for time spent during the login. For example, with before at
        // 1000, exp must fall strictly between 87340 and 87460.
        assertTrue("exp " + exp, Math.abs(exp - (before + 86400)) < 60);

        // SECRET is private and static, so it is made accessible and read with a null instance.
        Field secretField = DummyJwtUtil.class.getDeclaredField("SECRET");
        secretField.setAccessible(true);
        SecretKeySpec key = new SecretKeySpec(((String) secretField.get(null)).getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        byte[] signature = decoder.decode(parts[2]);
        // The HMAC is computed over the header part, a dot and the payload part exactly as they
        // appear in the token, and it must equal the decoded third part.
        assertArrayEquals(mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8)), signature);
    }
}
