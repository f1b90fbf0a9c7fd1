/*
 * A VolleyError that carries the API's numeric code and message; getMessage and toString both
 * return only the message, so getErrorMessage shows it without a class name.
 */
package com.sydenia.warmup.net;

import com.android.volley.VolleyError;

public class ApiException extends VolleyError {

    private int code;
    private String message;

    public ApiException(int code, String message) {
        super(message);

        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
