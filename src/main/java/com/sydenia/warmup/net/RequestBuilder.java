/*
 * The builder methods fill the header and param maps and return the same builder, so calls can be
 * chained. The three parser methods all end in send, which either posts a mock task or builds an
 * ApiJsonRequest and adds it to the queue. That request has a body encoder, a response listener
 * and an error listener. Replies return through handleResponse and notifyCallback: the envelope is
 * unwrapped, and an error reaches the listener before the callback. Headers and params must be
 * added before a parser method is called, because send reads them to build the request.
 */
package com.sydenia.warmup.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.net.codec.ApiJsonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One API call: collects headers and params, and is sent as soon as a parser is given (setParser,
 * withParser or execute). GET and DELETE send their params in the query string, the other methods
 * in the body. A URL without an http(s) scheme is an asset path and is answered by
 * MockResponseTask on the main thread.
 */
public class RequestBuilder<T> {

    RequestType type = RequestType.DEFAULT;
    final Gson gson;
    final String url;
    final Context context;
    /**
     * Null until send takes the network path; it stays null for asset URLs.
     */
    ApiJsonRequest networkRequest;

    private final int method;
    private final RequestQueue queue;
    private final ResponseCallback<T> callback;
    private final RequestListener listener;
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Insertion order is kept, so the query string lists params in the order they were added.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Object tag;

    public RequestBuilder(int method, String url, RequestQueue queue, ResponseCallback<T> callback,
            RequestListener listener, Context context, Gson gson)
    {
        this.method = method;
        this.url = url;
        this.queue = queue;
        this.callback = callback;
        this.listener = listener;
        this.context = context;
        this.gson = gson;
    }

    /**
     * Hands the response to the callback; a response with an error goes to the listener first.
     */
    static void notifyCallback(RequestBuilder request, ApiResponse response) {
        // The listener hears only about errors; the callback still gets every response afterwards.
        if (response.hasError() && request.listener != null) {
            request.listener.onRequestFailed(request, response);
        }
        if (request.callback != null) {
            request.callback.onResponse(response);
        }
    }

    /**
     * Takes "result" out of the envelope and runs the parser on it; with no parser the raw
     * element is the data.
     */
    void handleResponse(JsonElement root, ResponseParser parser, ApiResponse response) {
        try {
            // If root is not a JSON object, getAsJsonObject throws, and the catch turns that into
            // a ParseError. If "result" is absent, get returns null and the parser receives null.
            JsonElement result = root.getAsJsonObject().get("result");
            response.setData(parser == null ? result : parser.parse(result));
        } catch (Exception e) {
            response.setError(new ParseError(e));
        }
        // This runs after success and after a parse failure alike, so the callback is told once
        // either way.
        notifyCallback(this, response);
    }

    public RequestBuilder<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder<T> addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RequestBuilder<T> addParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    /**
     * Putting a name a second time replaces its value but keeps its first position in the order.
     */
    public RequestBuilder<T> put(String name, Object value) {
        return addParam(name, value);
    }

    public RequestBuilder<T> setParser(ResponseParser<T> parser) {
        return send(parser);
    }

    public RequestBuilder<T> withParser(ResponseParser<T> parser) {
        return send(parser);
    }

    public RequestBuilder<T> execute(ResponseParser<T> parser) {
        return send(parser);
    }

    private RequestBuilder<T> send(ResponseParser<T> parser) {
        // The listener is told before mock requests as well as network ones.
        if (listener != null) {
            listener.onBeforeRequest(this);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            new Handler(Looper.getMainLooper()).post(new MockResponseTask(this, parser));
            return this;
        }
        // GET and DELETE put params in the URL; POST, PUT and the rest get them in the body at the
        // setParams step.
        boolean inQuery = method == Request.Method.GET || method == Request.Method.DELETE;
        String requestUrl = inQuery ? appendQuery(url, params) : url;
        Logger.debug("ApiRequest", requestUrl);
        networkRequest = new ApiJsonRequest(method, requestUrl, new JsonBodyEncoder(this),
                new JsonResponseListener(this, parser), new ErrorResponseListener(this));
        networkRequest.setHeaders(headers);
        if (!inQuery) {
            networkRequest.setParams(params);
        }
        networkRequest.setTag(tag);
        queue.add(networkRequest);
        return this;
    }

    private static String appendQuery(String url, Map<String, Object> params) {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // "a?x=1" with param p=2 becomes "a?x=1&p=2"; "a" with the same param becomes "a?p=2".
        builder.append(url.indexOf('?') < 0 ? '?' : '&');
        try {
            boolean first = true;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (!first) {
                    builder.append('&');
                }
                first = false;
                Object v = entry.getValue();
                // A null value is sent as the text "null". URLEncoder turns a space into "+", so
                // "a b" is sent as "a+b".
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(v == null ? "null" : v.toString(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only wraps the checked exception.
            throw new RuntimeException(e);
        }
        return builder.toString();
    }
}
