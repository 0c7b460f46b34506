package app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import in.gov.zalrabex.faceauth.utils.Urls;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The HTTP stack of the app's request queues. Every URL passes {@link Urls#rewrite} (the
 * {@code nsp.server} setting) before a connection is opened through {@link #openConnection},
 * which subclasses extend. A request whose retry policy sets no timeout (0, which
 * HttpURLConnection takes as "wait forever") waits at most the given number of seconds.
 */
public class BaseConnectionOpener extends HurlStack {
    public final int timeoutSeconds;

    public BaseConnectionOpener(int timeoutSeconds) {
        super(Urls::rewrite);
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (request.getTimeoutMs() <= 0) {
            request.setRetryPolicy(new DefaultRetryPolicy(this.timeoutSeconds * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        return super.executeRequest(request, additionalHeaders);
    }

    @Override
    protected final HttpURLConnection createConnection(URL url) throws IOException {
        return openConnection(url);
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        return super.createConnection(url);
    }
}
