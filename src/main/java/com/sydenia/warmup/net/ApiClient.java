/*
 * Base for the API classes. It holds a Context, a Gson and a tag, and builds RequestBuilders that
 * all share one static Volley RequestQueue. The queue is made on the first request, with a 10 MB
 * disk cache under the app cache dir and 4 network threads. Each request is tagged so cancelAll
 * can cancel what this client started. Subclasses call setListener before building requests.
 */
package com.sydenia.warmup.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

public abstract class ApiClient {

    /**
     * When true, the next getRequestQueue call starts the existing queue again and clears the
     * flag.
     */
    private static boolean queueNeedsRestart = false;
    private static RequestQueue requestQueue;

    private Context context;
    public Gson gson;
    /**
     * Defaults to the Context, so clients sharing a Context share a tag unless setTag is called.
     */
    private Object tag;
    /**
     * Each builder gets the listener that is set when it is made, so setListener only affects
     * requests created later.
     */
    private RequestListener listener;

    protected ApiClient(Context context) {
        this.context = context;
        tag = this.context;
        gson = new GsonBuilder().create();
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            File cacheDir = new File(context.getCacheDir(), "volley");
            HurlStack httpStack = new HurlStack();
            BasicNetwork network = new BasicNetwork(httpStack);
            // The cache holds 10 * 1024 * 1024 = 10,485,760 bytes, and the last argument gives 4
            // network dispatcher threads.
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, 10 * 1024 * 1024), network, 4);
            requestQueue.start();
        } else if (queueNeedsRestart) {
            queueNeedsRestart = false;
            requestQueue.start();
        }
        return requestQueue;
    }

    public final Context getContext() {
        return context;
    }

    protected void setListener(RequestListener listener) {
        this.listener = listener;
    }


    /**
     * Only requests built after this call carry the new tag, and cancelAll uses the current tag,
     * so requests made earlier are not cancelled.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    protected <T> RequestBuilder<T> newRequest(int method, String url,
            ResponseCallback<T> callback)
    {
        RequestBuilder<T> request = new RequestBuilder<>(method, url, getRequestQueue(), callback,
                listener, context, gson);
        request.setTag(tag);
        return request;
    }

    public final void cancelAll() {
        // If no request was ever built, the queue is null and there is nothing to cancel.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

}
