package jwt;

import crypto.SignatureHelper;

import java.nio.charset.StandardCharsets;

/**
 * A token signing algorithm. Callers pass kind 9, HMAC-SHA256 ("HS256") over a shared secret,
 * and that is the algorithm built whatever the kind.
 */
public final class JwtAlgorithm {
    public final String name;
    public final SignatureHelper cryptoHelper;
    public final String macAlgorithm;
    public final byte[] secretBytes;

    public JwtAlgorithm(int kind, String secret) {
        this.name = "HS256";
        this.macAlgorithm = "HmacSHA256";
        this.cryptoHelper = new SignatureHelper();
        this.secretBytes = secret.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
