/*
 * The result handed to callbacks, holding either data with cache flags or an error. The setters
 * are package-private, so only the net classes fill it in. Each is* check tests hasError first and
 * then the error's class, so all of them return false on success.
 */
package com.sydenia.warmup.net;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

public class ApiResponse<T> {

    private Exception error;
    private T data;
    private boolean fromCache;
    private boolean stale;

    public T getData() {
        return data;
    }

    void setError(Exception error) {
        this.error = error;
    }

    void setData(T data) {
        this.data = data;
    }

    void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    void setStale(boolean stale) {
        this.stale = stale;
    }

    public boolean hasError() {
        return error != null;
    }


    public boolean isTimeout() {
        return hasError() && (error instanceof TimeoutError);
    }

    public boolean isServerError() {
        return hasError() && (error instanceof ServerError);
    }

    public boolean isParseError() {
        return hasError() && (error instanceof ParseError);
    }


    public boolean isApiError() {
        return hasError() && (error instanceof ApiException);
    }

    public boolean isNoConnection() {
        return hasError() && (error instanceof NoConnectionError);
    }


    /**
     * An unchecked cast to whatever type the caller assigns it to; ToastErrorListener reads an
     * ApiException only after isApiError is true, and assigning to a wrong type throws
     * ClassCastException.
     */
    public <T> T getError() {
        return (T) error;
    }


    public String getErrorMessage() {
        // Uses toString, so an ApiException gives its bare message.
        return hasError() ? error.toString() : null;
    }
}
