package network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * The app's base request. It keeps its retry policy, delivered flag and lock in public fields,
 * which the request classes and the response delivery read and write directly, and it hands every
 * error to its listener as an {@link ApiException}.
 */
public abstract class ApiRequest<T> extends Request<T> {
    public final Object lock = new Object();
    public boolean responseDelivered;
    public RetryPolicy retryPolicy;
    public final Response.Listener<? super T> listener;

    public ApiRequest(int method, String url, Response.Listener<? super T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        RetryPolicy policy = this.retryPolicy;
        return policy != null ? policy : super.getRetryPolicy();
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Also called by Request's constructor, before this class's field initialisers run.
        this.retryPolicy = retryPolicy;
        return super.setRetryPolicy(retryPolicy);
    }

    @Override
    public void markDelivered() {
        synchronized (this.lock) {
            this.responseDelivered = true;
        }
    }

    @Override
    public boolean hasHadResponseDelivered() {
        synchronized (this.lock) {
            return this.responseDelivered;
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error instanceof ApiException ? error : new ApiException(error));
    }
}
