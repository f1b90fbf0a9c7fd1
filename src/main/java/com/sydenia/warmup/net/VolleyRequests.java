/*
 * A static helper for plain-text requests that uses its own Volley queue, separate from the queue
 * in ApiClient. The queue is created from the first caller's Context and reused by every later
 * call.
 */
package com.sydenia.warmup.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.sydenia.warmup.net.codec.PlainTextRequest;

public class VolleyRequests {

    private static RequestQueue requestQueue;

    private static Request enqueue(Context context, Request request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.start();
        }
        return requestQueue.add(request);
    }

    public static Request requestString(Context context, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener)
    {
        // Method 0 is Volley's Request.Method.GET; the listener receives the body as a String.
        PlainTextRequest request = new PlainTextRequest(0, url, listener, errorListener);
        return enqueue(context, request);
    }


}
