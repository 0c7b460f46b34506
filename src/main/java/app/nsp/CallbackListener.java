package app.nsp;

import functions.Callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response and error listener that forwards to a {@link Callback}.
 * Responses are forwarded as strings; for kinds 1 and 3 an error is forwarded
 * as is, for the other kinds as its string form.
 */
public final class CallbackListener<T> implements Response.Listener<T>, Response.ErrorListener {
    /** Selects how an error is forwarded. */
    public final int kind;
    public final Callback callback;

    /**
     * Every kind forwards responses the same way; kind only changes how errors are forwarded.
     */
    public CallbackListener(Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }


    @Override
    public void onResponse(T response) {
        switch (this.kind) {
            case 0: {
                // A response that is not a String throws ClassCastException here.
                String responseStr = (String) response;
                Intrinsics.checkNotNull(responseStr);
                this.callback.invoke(responseStr);
                break;
            }
            default: {
                String responseStr = (String) response;
                Intrinsics.checkNotNull(responseStr);
                this.callback.invoke(responseStr);
                break;
            }
            case 2: {
                String responseStr = (String) response;
                Intrinsics.checkNotNull(responseStr);
                this.callback.invoke(responseStr);
                break;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 1: {
                Intrinsics.checkNotNull(error);
                // Kinds 1 and 3 pass the ApiException itself, so their callback must accept that
                // type.
                this.callback.invoke(error);
                break;
            }
            case 3: {
                Intrinsics.checkNotNull(error);
                this.callback.invoke(error);
                break;
            }
            default: {
                // Other kinds pass only the error's string form. A null error throws
                // NullPointerException here.
                this.callback.invoke(error.toString());
                break;
            }
        }
    }
}
