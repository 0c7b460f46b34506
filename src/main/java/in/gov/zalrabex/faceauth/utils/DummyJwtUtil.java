/*
 * Builds a signed token in three dot-separated parts: the encoded claims JSON, the encoded
 * metadata JSON, then an HMAC over the first two joined by a dot. Each part is unpadded URL-safe
 * Base64. The claims name a fixed issuer and subject and expire one day after creation. The key is
 * the process-wide SECRET, so every call within one process signs with the same key.
 */
package in.gov.zalrabex.faceauth.utils;

import jwt.JwtAlgorithm;

import androidx.annotation.Keep;

import app.claims.ClaimsJson;

import app.exception.WrappedException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jsonmapper.JsonMapper;

import crypto.SignatureHelper;

import lombok.val;

@Keep
public final class DummyJwtUtil {
    public static final DummyJwtUtil INSTANCE = new DummyJwtUtil();

    // A random key of this process's own, so that no key ships in the app: nothing outside it
    // checks the dummy token.
    private static final String SECRET = new BigInteger(256, new SecureRandom()).toString(36);

    private static final String ISSUER = "dummyissuer";

    private DummyJwtUtil() {
    }

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86400000, added to the current time to set exp.
     */
    private static final int EXPIRATION_TIME = 86400000;

    public static String createDummyJwtToken() {
        JwtAlgorithm algorithm = new JwtAlgorithm(9, SECRET);
        JsonMapper mapper = ClaimsJson.MAPPER;
        HashMap claims = new HashMap<>();
        HashMap headerClaims = new HashMap<>();
        claims.put("iss", ISSUER);
        claims.put("sub", "dummy");
        claims.put("exp", new Date(System.currentTimeMillis() + EXPIRATION_TIME));

        headerClaims.put("alg", algorithm.name);
        // headerClaims is created empty above, so this check always passes and typ is always JWT
        // here.
        if (!headerClaims.containsKey("typ")) {
            headerClaims.put("typ", "JWT");
        }
        val claimsJwt = new ClaimsJson(algorithm, headerClaims, claims);

        val claimExt = Base64.getUrlEncoder().withoutPadding().encodeToString(claimsJwt.claimsJson.getBytes(StandardCharsets.UTF_8));
        val metaDataExt = Base64.getUrlEncoder().withoutPadding().encodeToString(claimsJwt.metadataJson.getBytes(StandardCharsets.UTF_8));

        val contentBytes = claimExt.getBytes(StandardCharsets.UTF_8);
        val osBytes = metaDataExt.getBytes(StandardCharsets.UTF_8);

        final byte[] sig;
        try {
            SignatureHelper cryptoHelper = (SignatureHelper) algorithm.cryptoHelper;
            String macAlgorithm = (String) algorithm.macAlgorithm;
            byte[] secretBytes = (byte[]) algorithm.secretBytes;
            cryptoHelper.getClass();
            // HMAC over the encoded parts joined by '.'
            Mac mac = Mac.getInstance(macAlgorithm);
            mac.init(new SecretKeySpec(secretBytes, macAlgorithm));
            mac.update(contentBytes);
            // 46 is the ASCII code of '.', so the MAC input is the two encoded parts exactly as
            // they appear joined in the token.
            mac.update((byte) 46);
            sig = mac.doFinal(osBytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new WrappedException("The Token's Signature couldn't be generated when signing using the Algorithm: " + algorithm, e);
        }
        val x = Base64.getUrlEncoder().withoutPadding().encodeToString(sig);
        return claimExt + "." + metaDataExt + "." + x;
    }
}
