/*
 * One class covers four institute calls, chosen by which constructor runs. The constructor fixes
 * the URL and a mode from 0 to 3, and getBody and getHeaders switch on that mode to interpret the
 * two untyped fields, reference and payload. Modes 0 and 1 send refNo with a bearer token. Mode 2
 * sends a login reference and a user type with the inherited headers. Mode 3 reads uid, txn and
 * the token from a StudentPostLoginActivity at the moment the body and headers are built.
 */
package app.nsp;

import ekyc.KycSaveCallback;

import in.gov.zalrabex.faceauth.StudentPostLoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import requests.TextRequest;

import kotlin.jvm.internal.Intrinsics;

import com.android.volley.Response;

import text.TextCharsets;

/**
 * Posts institute and e-KYC requests; {@link #mode} selects the endpoint, the
 * body and the headers.
 */
public final class InstituteRequest extends TextRequest {
    /**
     * Only the constructors set this, to 0, 1, 2 or 3, so the default branches in getBody and
     * getHeaders are reached by mode 3 alone, and the casts of payload there rely on that pairing.
     */
    public final int mode;
    /** Bearer token (modes 0 and 1), login reference (mode 2) or PID data (mode 3). */
    public final String reference;
    /**
     * Reference number (modes 0 and 1), user type (mode 2) or the activity
     * that supplies the e-KYC fields and token (mode 3).
     */
    public final Object payload;

    /** Mode 2: institute login with a reference and user type; no Authorization header. */
    public InstituteRequest(String ref, String userType, Response.Listener<? super String> onSuccess, Response.ErrorListener onError, char _seal) {
        // The trailing char only tells this constructor apart from the mode 0 one, whose other
        // parameter types are the same; its value is never read.
        super("https://api.service.example/face/inst/instlogin", onSuccess, onError);
        this.mode = 2;
        this.reference = ref;
        this.payload = userType;
    }

    /** Mode 0: institute-change profile lookup by reference number, with a bearer token. */
    public InstituteRequest(String bearerToken, String refNo, Response.Listener<? super String> onSuccess, Response.ErrorListener onError) {
        super("https://api.service.example/face/inst/instchangegetprofile", onSuccess, onError);
        this.mode = 0;
        this.reference = bearerToken;
        this.payload = refNo;
    }

    /** Mode 1: institute profile lookup by reference number, with a bearer token. */
    public InstituteRequest(String bearerToken, String refNo, Response.Listener<? super String> onSuccess, Response.ErrorListener onError, byte _seal) {
        // Takes the same arguments as mode 0 plus an ignored byte that only selects this
        // constructor; body and headers match mode 0, and only the URL differs.
        super("https://api.service.example/face/inst/getInstProfile", onSuccess, onError);
        this.mode = 1;
        this.reference = bearerToken;
        this.payload = refNo;
    }

    /**
     * Mode 3: posts the PID data to the e-KYC endpoint; uid, txn and the bearer
     * token come from the activity.
     */
    public InstituteRequest(StudentPostLoginActivity parent, String pidData,
                                   KycSaveCallback onSuccess, KycSaveCallback onError) {
        super("https://api.service.example/face/eKYCFace", onSuccess, onError);
        this.mode = 3;
        // The activity itself is kept, not its values, so encAadhar, requestId and token are read
        // only when getBody and getHeaders run; a change made on the activity after construction
        // is what gets sent.
        this.payload = parent;
        this.reference = pidData;
    }


    @Override
    public final byte[] getBody() {
        HashMap params = new HashMap();
        final String jsonString;
        switch (this.mode) {
            // Modes 0 and 1 build the same one-key body from payload, which holds the reference
            // number in both.
            case 0: {
                params.put("refNo", (String) this.payload);
                JSONObject jsonObject = new JSONObject(params);
                jsonString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                return bytes;
            }
            case 1: {
                params.put("refNo", (String) this.payload);
                JSONObject jsonObject = new JSONObject(params);
                jsonString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                return bytes;
            }
            // Mode 2 sends reference under ref and payload under userType, plus fixed consentId,
            // languageId and appVerCode, five keys in all.
            case 2: {
                params.put("ref", this.reference);
                params.put("userType", (String) this.payload);
                params.put("consentId", "1");
                params.put("languageId", "1");
                params.put("appVerCode", "7");
                JSONObject jsonObject = new JSONObject(params);
                jsonString = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                return bytes;
            }
            // In mode 3, uid comes from the activity's encAadhar and txn from its requestId, while
            // pid_data is the string stored in reference.
            default: {
                StudentPostLoginActivity activity = (StudentPostLoginActivity) this.payload;
                params.put("uid", activity.encAadhar);
                params.put("pid_data", this.reference);
                params.put("txn", activity.requestId);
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
        // Every branch returns the same JSON type, so the mode does not change the content type.
        switch (this.mode) {
            case 0: return "application/json";
            case 1: return "application/json";
            case 2: return "application/json";
            default: return "application/json";
        }
    }

    @Override
    public Map getHeaders() {
        // Modes 0 and 1 use the stored reference as the bearer token, while mode 3 reads the token
        // from the activity each time the headers are built.
        switch (this.mode) {
            case 0: {
                HashMap headers = new HashMap();
                headers.put("Authorization", "Bearer " + this.reference);
                return headers;
            }
            case 1: {
                HashMap headers = new HashMap();
                headers.put("Authorization", "Bearer " + this.reference);
                return headers;
            }
            // Mode 2 breaks out of the switch to the superclass headers, so this class adds no
            // Authorization header to the login call.
            case 2: break;
            default: {
                // mode 3 takes the bearer token from the activity
                StudentPostLoginActivity activity = (StudentPostLoginActivity) this.payload;
                HashMap headers = new HashMap();
                headers.put("Authorization", "Bearer " + activity.token);
                return headers;
            }
        }
        // mode 2 sends the default headers
        return super.getHeaders();
    }
}
