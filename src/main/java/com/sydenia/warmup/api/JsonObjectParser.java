/*
 * Returns the response unchanged as a JsonObject, with no Gson model mapping. getAsJsonObject
 * throws IllegalStateException when the element is not an object. The UserApi holder is only
 * stored here.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sydenia.warmup.net.ResponseParser;

class JsonObjectParser implements ResponseParser {
    final UserApi holder;

    JsonObjectParser(UserApi holder) {
        this.holder = holder;
    }

    public JsonObject toJsonObject(JsonElement input) {
        return input.getAsJsonObject();
    }

    @Override
    public Object parse(JsonElement input) {
        return toJsonObject(input);
    }
}
