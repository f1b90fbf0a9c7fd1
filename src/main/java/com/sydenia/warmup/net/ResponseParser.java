/*
 * Turns the response's JSON data element into the model type T that is given to the callback.
 */
package com.sydenia.warmup.net;

import com.google.gson.JsonElement;

public interface ResponseParser<T> {

    T parse(JsonElement data);

}
