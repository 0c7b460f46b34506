package network;

import com.android.volley.VolleyError;

/**
 * The error every {@link ApiRequest} delivers. It keeps the HTTP response of the failed call
 * (status code and body, for example the 401 and 403 answers) in networkResponse and the error
 * Volley reported as its cause.
 */
public class ApiException extends VolleyError {

    public ApiException(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }

    /** Volley's own message, such as the connection failure, when there is no HTTP response. */
    @Override
    public String getMessage() {
        return networkResponse != null ? null : getCause().getMessage();
    }
}
