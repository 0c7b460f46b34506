package ekyc;

import android.util.Log;

import androidx.fragment.app.L_2;

import h0.a_2;
import h0.b_2;
import h0.h_2;
import h0.k_2;
import h0.r_2;
import w0.l_2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the eKYC data as a JSON body with the given headers. */
public final class KycRequest extends k_2
{
    public final KycSaveCallback listener;
    /**
     * Guards reading the listener in b.
     */
    public final Object lock;
    public final String body;
    public final HashMap headers;

    /**
     * errorListener goes to the base class, while listener is called only from b.
     */
    public KycRequest(JSONObject jsonObject, HashMap headers, KycSaveCallback listener, KycSaveCallback errorListener)
    {
        super("https://uat.kyc-service.example/Faceappnodal/api/saveKycInfo", errorListener);
        this.lock = new Object();
        this.headers = headers;
        String jsonObject1 = jsonObject.toString();

        this.listener = listener;
        this.body = jsonObject1;
    }

    /**
     * The listener is read under the lock and then called outside it, so the callback never runs
     * while the lock is held.
     */
    @Override
    public final void b(Object o)
    {
        KycSaveCallback listener;
        synchronized (this.lock)
        {
            listener = this.listener;
        }
        if (listener != null)
        {
            listener.b(o);
        }
    }

    /**
     * Returns the body as UTF-8 bytes, or null when there is no body. An encoding failure is
     * logged and also yields null.
     */
    @Override
    public final byte[] d()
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
            body2 = body.getBytes(PROTOCOL_CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
            String errorMessage = r_2.a("Unsupported Encoding while trying to get the bytes of %s using %s", body, PROTOCOL_CHARSET);
            Log.wtf("Volley", errorMessage);
        }

        return body2;
    }

    @Override
    public final String e()
    {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map g()
    {
        Object headers = this.headers;
        return (Map) headers;

    }

    /**
     * A body that is not a JSON object, or an unsupported charset, comes back as an L_2 wrapping
     * a_2 instead of throwing.
     */
    @Override
    public final L_2 k(h_2 networkResponse)
    {
        try
        {
            String jsonString;
            String charset = l_2.w("utf-8", networkResponse.c);
            jsonString = new String(networkResponse.b, charset);
            JSONObject jsonObject = new JSONObject(jsonString);
            b_2 cacheEntry = l_2.v(networkResponse);
            return new L_2(jsonObject,cacheEntry);
        }
        catch (UnsupportedEncodingException e)
        {
            a_2 parserror = new a_2(e);
            return new L_2(parserror);
        }
        catch (JSONException e)
        {
            a_2 parserror = new a_2(e);
            return new L_2(parserror);
        }
    }
}
