package app.nsp;

import android.content.Context;

import unnamed.PinnedHttpConnectionOpener;

import http.RequestQueue;

import queue.QueueFactory;

public final class AuthClientHolder {
    public final RequestQueue client;

    public AuthClientHolder(Context context) {
        // Builds the queue with a PinnedHttpConnectionOpener over the same context, as
        // AuthRepository does.
        this.client = QueueFactory.newRequestQueue(context, new PinnedHttpConnectionOpener(context));
    }
}
