/*
 * Verifies an HTTPS session in two steps: the platform's default host name check, then a public
 * key pin match against the pins held by the PinnedHttpConnectionOpener passed in. Any caught
 * exception ends verification with false.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class PinningHostnameVerifier implements HostnameVerifier {

    public final PinnedHttpConnectionOpener pinner;

    public PinningHostnameVerifier(PinnedHttpConnectionOpener pinnedHttpConnectionOpener) {
        this.pinner = pinnedHttpConnectionOpener;
    }

    // Accepts the session when the host name matches the peer certificate and the public key pin of any peer certificate is known.
    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession session) {
        PinnedHttpConnectionOpener opener = this.pinner;
        try {
            // A failed name check rejects the session before any certificate is read.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                return false;
            }
            Certificate[] peerCertificates = session.getPeerCertificates();
            Intrinsics.checkNotNull(peerCertificates);
            // Certificates are tried in the order the session returns them. Entries that are not
            // X509 are skipped, and the first pin found in opener.pins accepts the session.
            for (Certificate certificate : peerCertificates) {
                if (certificate instanceof X509Certificate) {
                    String publicKeyPin = PinnedHttpConnectionOpener.publicKeyPin((X509Certificate) certificate);
                    StringBuilder sb = new StringBuilder("got");
                    // Each computed pin is logged at debug level under the tag got.
                    Log.d(sb.toString(), publicKeyPin);
                    if (opener.pins.contains(publicKeyPin)) {
                        return true;
                    }
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached when no peer certificate has a known pin or when an exception was
        // caught.
        return false;
    }
}
