package in.gov.zalrabex.faceauth.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** J18: the dummy token is a signed HS256 JWT. */
public class DummyJwtUtilTest {

    @Test
    public void tokenIsSignedHs256JwtExpiringInADay() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        String token = DummyJwtUtil.createDummyJwtToken();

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
        byte[] secret = ((String) secretField.get(null)).getBytes(StandardCharsets.UTF_8);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
        byte[] signature = decoder.decode(parts[2]);
        assertArrayEquals(expected, signature);

        // A changed claims part no longer matches the signature.
        claims.addProperty("sub", "admin");
        String forged = Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        byte[] forgedMac = mac.doFinal((parts[0] + "." + forged).getBytes(StandardCharsets.UTF_8));
        assertFalse(Arrays.equals(forgedMac, signature));
    }
}
