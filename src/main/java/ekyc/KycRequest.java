/*
 * Carries a JSON object as a POST body and parses the JSON reply, handing it to one
 * KycSaveCallback. The body text and the header map are fixed at construction. Volley calls
 * getHeaders, getBody and getBodyContentType when sending, parseNetworkResponse for the raw reply,
 * and deliverResponse with the parsed result.
 */
package ekyc;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import network.ApiRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the eKYC data as a JSON body with the given headers. */
public final class KycRequest extends ApiRequest<JSONObject>
{
    public final KycSaveCallback listener;
    /**
     * Guards reading the listener in deliverResponse.
     */
    public final Object lock;
    public final String body;
    public final HashMap headers;

    /**
     * errorListener goes to the base class, while listener is called only from deliverResponse.
     */
    public KycRequest(JSONObject jsonObject, HashMap headers, KycSaveCallback listener, KycSaveCallback errorListener)
    {
        super(Method.POST, "https://uat.kyc-service.example/Faceappnodal/api/saveKycInfo", null, errorListener);
        this.lock = new Object();
        this.headers = headers;
        // The body is captured as text now, so later changes to jsonObject do not reach the
        // request.
        String jsonObject1 = jsonObject.toString();

        this.listener = listener;
        this.body = jsonObject1;
    }

    @Override
    protected final void deliverResponse(JSONObject o)
    {
        KycSaveCallback listener;
        synchronized (this.lock)
        {
            // The listener is read under the lock but called outside it, so onResponse runs
            // without holding the lock.
            listener = this.listener;
        }
        // With a null listener the parsed reply is dropped.
        if (listener != null)
        {
            listener.onResponse(o);
        }
    }

    @Override
    public final byte[] getBody()
    {
        String body = this.body;
        if (body == null)
        {
            return null;
        }
        String PROTOCOL_CHARSET = "utf-8";
        byte[] body2 = null;
        try
        {
            // UTF-8 encoding matches the charset named in getBodyContentType; for example, the
            // body {} becomes two bytes.
            body2 = body.getBytes(PROTOCOL_CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
            String errorMessage = String.format(Locale.US, "Unsupported Encoding while trying to get the bytes of %s using %s", body, PROTOCOL_CHARSET);
            // After the log, body2 is still null, so getBody returns null.
            Log.wtf("Volley", errorMessage);
        }

        return body2;
    }

    @Override
    public final String getBodyContentType()
    {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map getHeaders()
    {
        Object headers = this.headers;
        // The caller's map is returned itself rather than a copy, so entries added to it after
        // construction are sent too.
        return (Map) headers;

    }

    /**
     * A body that is not a JSON object, or an unsupported charset, comes back as an error
     * response wrapping a ParseError instead of throwing.
     */
    @Override
    protected final Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse)
    {
        try
        {
            String jsonString;
            // The charset comes from the Content-Type header, with utf-8 when none is named; a
            // reply marked charset=ISO-8859-1 is decoded as ISO-8859-1.
            String charset = HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8");
            jsonString = new String(networkResponse.data, charset);
            JSONObject jsonObject = new JSONObject(jsonString);
            // The cache entry is built from the reply headers and passed along with the parsed
            // object.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
            return Response.success(jsonObject,cacheEntry);
        }
        catch (UnsupportedEncodingException e)
        {
            ParseError parserror = new ParseError(e);
            return Response.error(parserror);
        }
        catch (JSONException e)
        {
            ParseError parserror = new ParseError(e);
            return Response.error(parserror);
        }
    }
}
