/*
 * One class serves three JSON POST calls. The first constructor fixes mode 1 for studentLogin, the
 * second fixes mode 2 for instchangeverifyotp, and the third takes its mode from the caller and
 * uses the authenticate URL. The three string fields hold different values in each mode, and
 * getBody and getHeaders switch on mode to decide which values go into the JSON and whether
 * primary becomes a bearer token. Only mode 1 sends an Authorization header; every other mode uses
 * the inherited headers.
 */
package app.nsp;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import requests.TextRequest;

import kotlin.jvm.internal.Intrinsics;

import text.TextCharsets;

/**
 * Request that posts a JSON body; {@link #mode} selects the endpoint, the body
 * and the headers.
 */
public final class JsonPostRequest extends TextRequest {
    /**
     * Modes 1 and 2 come from their own constructors, while the authenticate constructor stores
     * any int it receives; getBody sends any value above 2 to its default branch.
     */
    public final int mode;
    public final String primary;
    public final String secondary;
    public final String tertiary;

    /** Mode 1: student login with a bearer token, application id and fresh/renewal flag. */
    public JsonPostRequest(String studentToken, String applicationId, String freshRenewal,
                          Response.Listener<? super String> onSuccess, Response.ErrorListener onError) {
        super("https://api.service.example/face/studentLogin", onSuccess, onError);
        this.mode = 1;
        this.primary = studentToken;
        this.secondary = applicationId;
        this.tertiary = freshRenewal;
    }

    /** Mode 2: verifies an institute-change OTP; the byte only selects this constructor. */
    public JsonPostRequest(String otp, String txn, String refNo,
                          Response.Listener<? super String> onSuccess, Response.ErrorListener onError, byte mode2) {
        // The byte only tells this constructor apart from the mode 1 one, whose first five
        // parameter types match; its value is never read.
        super("https://api.service.example/face/inst/instchangeverifyotp", onSuccess, onError);
        this.mode = 2;
        this.primary = otp;
        this.secondary = txn;
        this.tertiary = refNo;
    }

    /** Posts to the authenticate endpoint; the given mode selects the body. */
    public JsonPostRequest(String loginId, String pass, String type,
                          Response.Listener<? super String> onSuccess, Response.ErrorListener onError, int mode) {
        // Storing the caller's mode selects the body: 0 gives the bare loginId, pass and type
        // body, and a value such as the 3 that AuthRepository.verifyInstituteOtp passes adds
        // appVerCode.
        super("https://api.service.example/face/authenticate", onSuccess, onError);
        this.mode = mode;
        this.primary = loginId;
        this.secondary = pass;
        this.tertiary = type;
    }

    @Override
    public final byte[] getBody() {
        final String jsonString;
        switch (this.mode) {
            case 0: {
                HashMap params = new HashMap();
                params.put("loginId", this.primary);
                params.put("pass", this.secondary);
                params.put("type", this.tertiary);
                JSONObject jsonObject = new JSONObject(params);
                jsonString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                return bytes;
            }
            case 1: {
                HashMap params = new HashMap();
                // Mode 1 leaves primary out of the body, because it holds the student token, which
                // goes only into the Authorization header.
                params.put("applicationId", this.secondary);
                params.put("freshRenewal", this.tertiary);
                JSONObject jsonObject = new JSONObject(params);
                jsonString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                return bytes;
            }
            case 2: {
                HashMap params = new HashMap();
                params.put("otp", this.primary);
                params.put("txn", this.secondary);
                // userType is a fixed value in mode 2, not a stored field; otp, txn and refNo come
                // from primary, secondary and tertiary in that order.
                params.put("userType", "INO");
                params.put("refNo", this.tertiary);
                JSONObject jsonObject = new JSONObject(params);
                jsonString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                return bytes;
            }
            // Every mode above 2 ends here, giving the mode 0 body plus a fixed appVerCode.
            default: {
                HashMap params = new HashMap();
                params.put("loginId", this.primary);
                params.put("pass", this.secondary);
                params.put("type", this.tertiary);
                params.put("appVerCode", "7");
                JSONObject jsonObject = new JSONObject(params);
                jsonString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                return bytes;
            }
        }
    }

    @Override
    public final String getContentType() {
        // All four branches return the same JSON type.
        switch (this.mode) {
            case 0: return "application/json";
            case 1: return "application/json";
            case 2: return "application/json";
            default: return "application/json";
        }
    }

    @Override
    public Map getHeaders() {
        switch (this.mode) {
            case 0: break;
            case 1: {
                HashMap headers = new HashMap();
                headers.put("Authorization", "Bearer " + this.primary);
                return headers;
            }
            case 2: break;
            default: break;
        }
        // Modes 0 and 2 and the default all break to here, so the authenticate and OTP calls get
        // the superclass headers and no bearer token from this class.
        return super.getHeaders();
    }
}
