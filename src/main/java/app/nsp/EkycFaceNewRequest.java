/*
 * Carries twelve strings captured at construction into a JSON POST to the ekycfacenew endpoint.
 * The token is used only by getHeaders, as a bearer Authorization header. getBody puts the other
 * eleven fields under their wire names, adds three fixed values and serializes the map in the
 * TextCharsets.DEFAULT encoding. getContentType always reports JSON.
 */
package app.nsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import requests.TextRequest;

import kotlin.jvm.internal.Intrinsics;

import com.android.volley.Response;

import text.TextCharsets;

/**
 * Posts face e-KYC data, together with location and device details, to the
 * ekycfacenew endpoint.
 */
public final class EkycFaceNewRequest extends TextRequest {
    public final String token;
    public final String uid;
    public final String pidData;
    public final String txn;
    public final String userType;
    public final String userName;
    public final String mobileNo;
    public final String aadhaarVaultToken;
    public final String deviceId;
    public final String latitude;
    public final String longitude;
    public final String userId;

    public EkycFaceNewRequest(String token, String uid, String pidData, String txn, String userType,
                              String userName, String mobileNo, String aadhaarVaultToken, String deviceId, String latitude,
                              String longitude, String userId, Response.Listener<? super String> callback1, Response.ErrorListener callback2) {
        // callback1 is the response listener and callback2 the error listener, and both are handed
        // to TextRequest along with the fixed URL; the fields are stored as given, with no null
        // check.
        super("https://api.service.example/face/ekycfacenew", callback1, callback2);
        this.token = token;
        this.uid = uid;
        this.pidData = pidData;
        this.txn = txn;
        this.userType = userType;
        this.userName = userName;
        this.mobileNo = mobileNo;
        this.aadhaarVaultToken = aadhaarVaultToken;
        this.deviceId = deviceId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.userId = userId;
    }

    @Override
    public final String getContentType() {
        return "application/json";
    }

    @Override
    public final Map getHeaders() {
        // Only the Authorization header is returned, so it replaces whatever the superclass would
        // supply; a null token still yields the text "Bearer null" through string concatenation.
        HashMap headers = new HashMap();
        headers.put("Authorization", "Bearer " + this.token);
        return headers;
    }

    @Override
    public final byte[] getBody() {
        // A HashMap keeps no key order, so the order of the keys in the JSON text does not follow
        // the order of the puts below.
        HashMap params = new HashMap();
        params.put("uid", this.uid);
        params.put("pid_data", this.pidData);
        params.put("txn", this.txn);
        params.put("userType", this.userType);
        // relation, consentId and languageId are the same on every request; pidData is sent as
        // pid_data, userName as nspUserName and deviceId as deviceID.
        params.put("relation", "S");
        params.put("nspUserName", this.userName);
        params.put("mobileNo", this.mobileNo);
        params.put("aadhaarVaultToken", this.aadhaarVaultToken);
        params.put("deviceID", this.deviceId);
        params.put("latitude", this.latitude);
        params.put("longitude", this.longitude);
        params.put("userId", this.userId);
        params.put("consentId", "2");
        params.put("languageId", "1");
        JSONObject jsonObject = new JSONObject(params);
        String jsonString = jsonObject.toString();
        // Each Intrinsics check throws if toString or getBytes yields null, so a body is never
        // returned as null.
        Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
        byte[] bytes = jsonString.getBytes(TextCharsets.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }
}
