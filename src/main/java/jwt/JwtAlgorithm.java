package jwt;

import crypto.SignatureHelper;

import java.nio.charset.StandardCharsets;

/**
 * A token signing algorithm. kind picks the algorithm; only 9, HMAC-SHA256 ("HS256") over a
 * shared secret, is known here.
 */
public final class JwtAlgorithm {
    public final String name;
    public final SignatureHelper cryptoHelper;
    public final String macAlgorithm;
    public final byte[] secretBytes;

    public JwtAlgorithm(int kind, String secret) {
        switch (kind) {
            case 9:
                this.name = "HS256";
                this.macAlgorithm = "HmacSHA256";
                break;
            default:
                throw new IllegalArgumentException("Unknown algorithm kind " + kind);
        }
        if (secret == null) {
            throw new IllegalArgumentException("The Secret cannot be null");
        }
        this.cryptoHelper = new SignatureHelper();
        this.secretBytes = secret.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
