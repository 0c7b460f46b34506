package app.widget;

import com.android.volley.RequestQueue;

/** Holds the request queue that a change-request login sends its requests through. */
public final class InstChangeRequestService {
    public RequestQueue requestQueue;
}
