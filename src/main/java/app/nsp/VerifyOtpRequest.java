/*
 * Two constructors reuse the same four string fields for different calls. Mode 0 posts otp, txn,
 * userType and refNo to verifyOtp with the inherited headers. Mode 1 posts to SecureLogin, keeping
 * the bearer token in otp and the login id, password and type in txn, userType and refNo.
 * getHeaders and getBody switch on mode to pick the headers and the JSON keys, and the content
 * type is JSON in both modes.
 */
package app.nsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import requests.TextRequest;

import kotlin.jvm.internal.Intrinsics;

import com.android.volley.Response;

import text.TextCharsets;

public final class VerifyOtpRequest extends TextRequest {
    /**
     * Only the constructors set this, to 0 or 1; each switch tests for 0 alone, so any other value
     * follows the SecureLogin path.
     */
    public final int mode;
    public final String otp;
    public final String txn;
    public final String userType;
    public final String refNo;

    public VerifyOtpRequest(String otp, String txn, String userType, String refNo,
                            Response.Listener<? super String> callback1, Response.ErrorListener callback2) {
        super("https://api.service.example/face/inst/verifyOtp", callback1, callback2);
        this.mode = 0;
        this.otp = otp;
        this.txn = txn;
        this.userType = userType;
        this.refNo = refNo;
    }

    /**
     * The field names do not match their contents here: otp holds the JWT, and txn, userType and
     * refNo hold loginId, pass and type, in the order AuthRepository.verifyLoginOtp passes them.
     */
    public VerifyOtpRequest(String jwtToken, String loginId, String pass, String type,
                            CallbackListener<String> successListener, CallbackListener<String> errorListener) {
        super("https://api.service.example/face/SecureLogin", successListener, errorListener);
        this.mode = 1;
        this.otp = jwtToken;
        this.txn = loginId;
        this.userType = pass;
        this.refNo = type;
    }

    @Override
    public final String getContentType() {
        switch (this.mode) {
            case 0: return "application/json";
            default: return "application/json";
        }
    }

    @Override
    public Map getHeaders() {
        switch (this.mode) {
            case 0: break;
            // Mode 1 replaces the superclass headers with a map that holds only the Authorization
            // header.
            default: {
                HashMap headers = new HashMap();
                headers.put("Authorization", "Bearer " + this.otp);
                return headers;
            }
        }
        return super.getHeaders();
    }

    @Override
    public final byte[] getBody() {
        HashMap params = new HashMap();
        final String jsonString;
        switch (this.mode) {
            case 0: {
                params.put("otp", this.otp);
                params.put("txn", this.txn);
                params.put("userType", this.userType);
                params.put("refNo", this.refNo);
                JSONObject jsonObject = new JSONObject(params);
                jsonString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                return bytes;
            }
            default: {
                // The fields map back to the wire keys loginId, pass and type, and the token in
                // otp stays out of the body.
                params.put("loginId", this.txn);
                params.put("pass", this.userType);
                params.put("type", this.refNo);
                JSONObject jsonObject = new JSONObject(params);
                jsonString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                return bytes;
            }
        }
    }
}
