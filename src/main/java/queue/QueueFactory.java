package queue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.bootstrap.TypedHolder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;

import delivery.HandlerExecutor;
import delivery.ResponseRunnable;

import network.ApiRequest;

import unnamed.PinnedHttpConnectionOpener;

/**
 * Builds the started request queue every portal request goes through. Connections are opened by
 * the given stack, or by a {@link PinnedHttpConnectionOpener} when none is given, and responses
 * are handed to the main thread by the response executor (TypedHolder kind 27).
 */
public final class QueueFactory {

    private QueueFactory() {
    }

    public static RequestQueue newRequestQueue(Context context, BaseHttpStack stack) {
        BaseHttpStack opener = stack != null ? stack : new PinnedHttpConnectionOpener(context);
        final TypedHolder executor = new TypedHolder(new Handler(Looper.getMainLooper()));
        ResponseDelivery delivery = new ResponseDelivery() {
            @Override
            public void postResponse(Request<?> request, Response<?> response) {
                postResponse(request, response, null);
            }

            @Override
            public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
                executor.deliverResponse((ApiRequest) request, response, runnable);
            }

            @Override
            public void postError(Request<?> request, VolleyError error) {
                ((HandlerExecutor) executor.payload).execute(new ResponseRunnable(request, Response.error(error), null));
            }
        };
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(opener), 4, delivery);
        queue.start();
        return queue;
    }
}
