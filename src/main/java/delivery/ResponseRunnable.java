package delivery;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Runs on the delivery thread: hands the response (or its error) to the request and finishes the
 * request through Volley's own delivery, then runs the callback if there is one. A request
 * cancelled in the meantime gets nothing.
 */
public final class ResponseRunnable implements Runnable {
    private static final ExecutorDelivery INLINE = new ExecutorDelivery(Runnable::run);

    public final Request request;
    public final Response response;
    public final Runnable callback;

    public ResponseRunnable(Request request, Response response, Runnable callback) {
        this.request = request;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.response.isSuccess() || this.callback != null) {
            INLINE.postResponse(this.request, this.response, this.callback);
        } else {
            INLINE.postError(this.request, this.response.error);
        }
    }
}
