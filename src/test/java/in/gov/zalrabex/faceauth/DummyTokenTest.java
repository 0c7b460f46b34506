package in.gov.zalrabex.faceauth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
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

/** J18: the institute login's built-in test credentials open PostLoginActivity with a signed HS256 dummy token saved. */
@RunWith(RobolectricTestRunner.class)
public class DummyTokenTest {

    @Test
    public void testCredentialsSaveSignedHs256TokenExpiringInADay() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("fragment_to_load", "institute");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View form = Screens.shown(login).getView();
        ((RadioGroup) form.findViewById(R.id.userTypeRadioGroup)).check(R.id.Institute);
        Screens.type(form, R.id.userIdEditText, "UP200000000000001");
        Screens.type(form, R.id.passwordEditText, "PASSWORD_PLACEHOLDER");
        form.findViewById(R.id.loginButton).performClick();

        Intent next = Screens.nextStarted();
        assertEquals(PostLoginActivity.class.getName(), next.getComponent().getClassName());
        String token = login.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("jwtToken", null);
        assertEquals(token, ((UserModel) next.getSerializableExtra("userModel")).getToken());

        String[] parts = token.split("\\.", -1);
        assertEquals(3, parts.length);
        for (String part : parts) {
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
        assertTrue("exp " + exp, Math.abs(exp - (before + 86400)) < 60);

        Field secretField = DummyJwtUtil.class.getDeclaredField("SECRET");
        secretField.setAccessible(true);
        SecretKeySpec key = new SecretKeySpec(((String) secretField.get(null)).getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        byte[] signature = decoder.decode(parts[2]);
        assertArrayEquals(mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8)), signature);
    }
}
