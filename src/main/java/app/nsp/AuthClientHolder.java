/*
 * Builds one request queue at construction, and its connections are opened through a
 * PinnedHttpConnectionOpener made from the given context.
 */
package app.nsp;

import android.content.Context;

import unnamed.PinnedHttpConnectionOpener;

import com.android.volley.RequestQueue;

import queue.QueueFactory;

public final class AuthClientHolder {
    public final RequestQueue requestQueue;

    public AuthClientHolder(Context context) {
        this.requestQueue = QueueFactory.newRequestQueue(context, new PinnedHttpConnectionOpener(context));
    }
}
