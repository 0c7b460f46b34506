/*
 * Posts a reference to the instchangerequest endpoint as JSON, with fixed userType, consentId,
 * languageId and appVerCode values. There is no getHeaders override, so the headers come from
 * TextRequest and no bearer token is added.
 */
package app.nsp;

import java.util.HashMap;

import org.json.JSONObject;

import requests.TextRequest;

import kotlin.jvm.internal.Intrinsics;

import com.android.volley.Response;

import text.TextCharsets;

public final class InstChangeRequest extends TextRequest {
    public final String ref;

    public InstChangeRequest(String ref, Response.Listener<? super String> callback1, Response.ErrorListener callback2) {
        super("https://api.service.example/face/inst/instchangerequest", callback1, callback2);
        this.ref = ref;
    }

    @Override
    public final String getContentType() {
        return "application/json";
    }

    @Override
    public final byte[] getBody() {
        // Five keys in all, and only ref varies, so two requests with the same ref send the same
        // JSON content.
        HashMap params = new HashMap();
        params.put("ref", this.ref);
        params.put("userType", "INO");
        params.put("consentId", "1");
        params.put("languageId", "1");
        params.put("appVerCode", "7");
        JSONObject jsonObject = new JSONObject(params);
        String jsonString = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
        byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }
}
