/*
 * Opens HTTP connections and, for HTTPS ones, installs a socket factory and a hostname verifier
 * built from this opener. The socket factory trusts the platform's default trust anchors plus one
 * certificate read from a raw resource. The pin list and the SHA-256 public-key hash helper are
 * kept in the form that verifier can compare against. The factory is built once, during
 * construction, so a missing or malformed resource makes construction fail.
 */
package unnamed

import android.content.Context
import android.util.Base64

import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Collections

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import app.net.BaseConnectionOpener

import `in`.gov.zalrabex.faceauth.R

class PinnedHttpConnectionOpener(val context: Context) : BaseConnectionOpener(20) {
    /**
     * Base64 SHA-256 hashes of certificate public keys, in the form publicKeyPin produces; wrapped
     * unmodifiable so callers cannot change the list.
     */
    @JvmField val pins = Collections.unmodifiableList(
        listOf(
            "teCtpRu92WCPaspM38Tm1busMc+tzzKCabTcN4xCpdg=",
            "jHhw1+HFXQ8G1320mEPvrwFzcbfij0pxJB/xdG8Epfw=",

            "7OKONSic6GIcckB5SeUFAFKtRgfMMy6vm1RgKarL+3o=",
            "N2oacIKlk9zMINVh0Rnpq40w8RzDIdCjf6QfDfKE4Bw=",

            "uppGeY7uoYIcmnzHsrIi3sDFGZu5hXJ1B2NOiPukSDA=",
            "ywMuIdiA5fu/DB58hL6rWJOI20Bv4rXectz4j1rM2Jg=",

            "s/tdAOmUzd8syaTuqfgGvFcn6DzA5Cmb+Vby1ST+U3Y=",
            "sCkq5UWXjg+7mKu9lMhhYF5bGLsy7VI/UNW3tccdR7w=",

            "diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=",
        )
    )

    // Trust store made of the system trust anchors plus the bundled emSign root
    val socketFactory = run {
        val root = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with nulls creates an empty store, which is required before entries can be
        // added.
        root.load(null, null)

        run {
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default anchors. Their issuers
            // are then copied under indexed aliases such as system_0 and system_1.
            tmf.init(null as KeyStore?)
            tmf.trustManagers
                .filterIsInstance<X509TrustManager>()
                .first()
                .acceptedIssuers
        }.forEachIndexed { i, it ->
            root.setCertificateEntry("system_$i", it)
        }

        val certificateFactory = CertificateFactory.getInstance("X.509")
        val emsign = context.resources.openRawResource(R.raw.emsign_root_g1).use {
            certificateFactory.generateCertificate(it) as X509Certificate
        }
        root.setCertificateEntry("emsign_root_g1", emsign)

        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Initialising with the merged store makes the resulting managers accept chains ending at
        // either the default anchors or the bundled root.
        tmf.init(root)

        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, tmf.trustManagers, SecureRandom())

        sslContext.socketFactory
    }

    override fun openConnection(url: URL): HttpURLConnection {
        val connection = super.openConnection(url)

        if (connection is HttpsURLConnection) {
            // Only HTTPS connections get the custom factory and verifier; plain HTTP connections
            // are returned unchanged.
            connection.sslSocketFactory = socketFactory
            connection.hostnameVerifier = PinningHostnameVerifier(this)
        }

        return connection
    }

    companion object {
        @JvmStatic
        @Throws(java.security.NoSuchAlgorithmException::class)
        fun X509Certificate.publicKeyPin(): String {
            // Hashes the encoded public key rather than the whole certificate, so a pin stays
            // valid through renewal while the key is unchanged; NO_WRAP keeps the result on one
            // line for string comparison.
            return Base64.encodeToString(
                MessageDigest.getInstance("SHA-256").digest(publicKey.encoded),
                Base64.NO_WRAP
            )
        }
    }
}
