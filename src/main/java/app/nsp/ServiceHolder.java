/*
 * Builds one request queue at construction, passing null where AuthClientHolder passes a pinned
 * connection opener.
 */
package app.nsp;

import android.content.Context;

import com.android.volley.RequestQueue;

import queue.QueueFactory;

public final class ServiceHolder {
    public final RequestQueue client;

    public ServiceHolder(Context context) {
        this.client = QueueFactory.newRequestQueue(context, null);
    }
}
