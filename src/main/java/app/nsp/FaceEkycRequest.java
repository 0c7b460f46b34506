/*
 * Sends a bearer-authenticated JSON POST to the newInstEkycFace endpoint. The token goes only into
 * the Authorization header from getHeaders. getBody sends formRef, userType, pidData and txnId
 * under their own names, adds fixed consentId and languageId values and serializes the map in
 * TextCharsets.DEFAULT.
 */
package app.nsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import requests.TextRequest;

import kotlin.jvm.internal.Intrinsics;

import text.TextCharsets;

public final class FaceEkycRequest extends TextRequest {
    public final String token;
    public final String formRef;
    public final String userType;
    public final String pidData;
    public final String txnId;

    /**
     * Both listeners are CallbackListener instances, so a response reaches the wrapped Callback as
     * a string, and an error is forwarded as it is or as its string form, depending on that
     * listener's kind.
     */
    public FaceEkycRequest(String token, String formRef, String userType, String pidData, String txnId,
                           CallbackListener<String> successListener, CallbackListener<String> errorListener) {
        super("https://api.service.example/face/inst/newInstEkycFace", successListener, errorListener);
        this.token = token;
        this.formRef = formRef;
        this.userType = userType;
        this.pidData = pidData;
        this.txnId = txnId;
    }

    @Override
    public final String getContentType() {
        return "application/json";
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap();
        headers.put("Authorization", "Bearer " + this.token);
        return headers;
    }

    @Override
    public final byte[] getBody() {
        // The map is rebuilt from final fields on each call, so repeated calls give the same six
        // keys and values.
        HashMap params = new HashMap();
        params.put("formRef", this.formRef);
        params.put("userType", this.userType);
        params.put("pidData", this.pidData);
        params.put("txnId", this.txnId);
        params.put("consentId", "2");
        params.put("languageId", "1");
        JSONObject jsonObject = new JSONObject(params);
        String jsonString = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
        byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }
}
