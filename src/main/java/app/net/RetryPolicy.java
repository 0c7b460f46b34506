package app.net;

import com.android.volley.DefaultRetryPolicy;

/** Volley's retry policy with the default backoff, given a timeout and a number of retries. */
public class RetryPolicy extends DefaultRetryPolicy {

    public RetryPolicy(int timeoutMs, int maxRetries) {
        super(timeoutMs, maxRetries, DEFAULT_BACKOFF_MULT);
    }
}
