package app.nsp;

import android.content.Context;

import unnamed.PinnedHttpConnectionOpener;

import functions.Callback;

import network.ApiRequest;
import com.android.volley.RequestQueue;
import app.net.RetryPolicy;

import queue.QueueFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the authenticate and secure-login requests through a request queue
 * built with a {@link PinnedHttpConnectionOpener}.
 */
public final class AuthRepository {
    public final RequestQueue client;

    public AuthRepository(Context context) {
        this.client = QueueFactory.newRequestQueue(context, new PinnedHttpConnectionOpener(context));
    }


    /**
     * Posts loginId, pass and type to the authenticate endpoint (mode 3) and
     * passes the response or error to the given callbacks.
     */
    public final void verifyInstituteOtp(String loginId, String pass, String type, Callback successCallback, Callback errorCallback) {
        Intrinsics.checkNotNullParameter(loginId, "loginId");
        Intrinsics.checkNotNullParameter(pass, "pass");
        Intrinsics.checkNotNullParameter(type, "type");
        // Kind 2 forwards responses as strings. Kind 3 passes the ApiException object itself to
        // errorCallback.
        CallbackListener trackingSuccessCallback = new CallbackListener(successCallback, 2);
        CallbackListener trackingErrorCallback = new CallbackListener(errorCallback, 3);
        // Mode 3 falls to the default body, which adds appVerCode to loginId, pass and type.
        ApiRequest request = new JsonPostRequest(loginId, pass, type, trackingSuccessCallback, trackingErrorCallback, 3);
        // Each request gets its own RetryPolicy(0, 0), replacing whatever the request held before.
        request.retryPolicy = new RetryPolicy(0, 0);
        this.client.add(request);
    }


    /**
     * Posts loginId, pass and type to the secure-login endpoint with
     * {@code jwtToken} as the bearer token.
     */
    public final void verifyLoginOtp(String loginId, String pass, String type, String jwtToken, Callback successCallback, Callback errorCallback) {
        Intrinsics.checkNotNullParameter(loginId, "loginId");
        Intrinsics.checkNotNullParameter(pass, "pass");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(jwtToken, "jwtToken");
        CallbackListener trackingSuccessCallback = new CallbackListener(successCallback, 4);
        // Kind 5 is neither 1 nor 3, so errors reach errorCallback as strings, unlike in
        // verifyInstituteOtp.
        CallbackListener trackingErrorCallback = new CallbackListener(errorCallback, 5);
        ApiRequest request = new VerifyOtpRequest(jwtToken, loginId, pass, type, trackingSuccessCallback, trackingErrorCallback);
        request.retryPolicy = new RetryPolicy(0, 0);
        this.client.add(request);
    }
}
