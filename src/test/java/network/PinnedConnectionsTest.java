/*
 * Checks that the nsp.server system property redirects only portal URLs through Urls.rewrite, that
 * PinnedHttpConnectionOpener gives https URLs its own socket factory and a PinningHostnameVerifier
 * while plain http gets an ordinary connection, and that the verifier accepts a session only when
 * both the default host name check and the key pin agree. The second test fakes sessions with a
 * dynamic proxy and swaps the process-wide default hostname verifier, putting the platform one
 * back in finally so later tests are unaffected.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import in.gov.zalrabex.faceauth.R;
import in.gov.zalrabex.faceauth.utils.Urls;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PinnedHttpConnectionOpener;
import unnamed.PinningHostnameVerifier;

/** Portal requests go through the pinned opener; nsp.server moves them, https keeps the pins. */
@RunWith(RobolectricTestRunner.class)
public class PinnedConnectionsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nspServerMovesOnlyPortalUrlsAndHttpsKeepsThePins() throws Exception {
        // The property is process-wide, so the finally block clears it before anything else runs.
        System.setProperty("nsp.server", "http://127.0.0.1:8");
        try {
            // A portal URL comes back on the server named by the property, keeping the path shown
            // here.
            assertEquals("http://127.0.0.1:8/Faceappnodal/nsp/eKYCFace", Urls.rewrite(Urls.EKYC_URL));
            // A URL off the portal is returned unchanged, query string included.
            assertEquals("https://elsewhere.example/a?b=1", Urls.rewrite("https://elsewhere.example/a?b=1"));
        } finally {
            System.clearProperty("nsp.server");
        }
        // With the property gone, rewrite hands the portal URL back as it is, so the connection
        // below targets the real https portal address.
        assertEquals(Urls.EKYC_URL, Urls.rewrite(Urls.EKYC_URL));

        PinnedHttpConnectionOpener opener = new PinnedHttpConnectionOpener(context);
        HttpURLConnection https = opener.openConnection(new URL(Urls.rewrite(Urls.EKYC_URL)));
        assertTrue(https instanceof HttpsURLConnection);
        // assertSame: the opener installs its one shared socket factory on the connection.
        assertSame(opener.getSocketFactory(), ((HttpsURLConnection) https).getSSLSocketFactory());
        assertTrue(((HttpsURLConnection) https).getHostnameVerifier() instanceof PinningHostnameVerifier);
        // A plain http URL yields a connection without TLS, so there is nothing to pin.
        assertFalse(opener.openConnection(new URL("http://127.0.0.1:8/")) instanceof HttpsURLConnection);
    }

    /**
     * The proxy answers getPeerCertificates with a one-element chain holding the given certificate
     * and returns null for every other session method.
     */
    private static SSLSession peer(Certificate certificate) {
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> method.getName().equals("getPeerCertificates") ? new Certificate[]{certificate} : null);
    }

    /** A chain with a pinned key (the bundled emSign root) passes; another key, or a host the name check refuses, fails. */
    @Test
    public void onlyAPinnedKeyOnAMatchingHostPasses() throws Exception {
        PinnedHttpConnectionOpener opener = new PinnedHttpConnectionOpener(context);
        PinningHostnameVerifier verifier = new PinningHostnameVerifier(opener);
        // The bundled root read from the raw resource, whose key the first assertion below expects
        // to be among the pins.
        Certificate emsign = CertificateFactory.getInstance("X.509")
                .generateCertificate(context.getResources().openRawResource(R.raw.emsign_root_g1));
        // Initialising with a null KeyStore loads the platform's default trust anchors.
        TrustManagerFactory system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        system.init((KeyStore) null);
        X509Certificate unpinned = null;
        for (X509Certificate anchor : ((X509TrustManager) system.getTrustManagers()[0]).getAcceptedIssuers()) {
            // Keeps the first platform anchor whose public key pin is not in opener.pins, giving a
            // real key that pinning must reject.
            if (unpinned == null && !opener.pins.contains(PinnedHttpConnectionOpener.publicKeyPin(anchor))) {
                unpinned = anchor;
            }
        }

        HostnameVerifier platform = HttpsURLConnection.getDefaultHostnameVerifier();
        // A name check that accepts exactly portal.example makes the host side predictable; the
        // third assertion shows the verifier consults this default.
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> host.equals("portal.example"));
        try {
            // Three cases: matching host with a pinned key passes, matching host with an unpinned
            // key fails, and a refused host fails even with a pinned key.
            assertTrue(verifier.verify("portal.example", peer(emsign)));
            assertFalse(verifier.verify("portal.example", peer(unpinned)));
            assertFalse(verifier.verify("elsewhere.example", peer(emsign)));
        } finally {
            HttpsURLConnection.setDefaultHostnameVerifier(platform);
        }
    }
}
