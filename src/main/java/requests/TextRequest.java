/*
 * Base for POST requests whose answer is a string. The body's content type comes from an
 * overridable getContentType, headers default to none, and response bytes are decoded with the
 * charset the response names.
 */
package requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import network.ApiRequest;

/**
 * POST request whose response body is read as text in the charset the response names. Subclasses
 * supply the body, its content type and the headers.
 */
public abstract class TextRequest extends ApiRequest<String> {

    public TextRequest(String url, Response.Listener<? super String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * Final, so subclasses change the content type only through getContentType.
     */
    @Override
    public final String getBodyContentType() {
        return getContentType();
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // Volley's parseCharset gives the Content-Type charset, or ISO-8859-1 when none is
            // named.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset.
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }
}
