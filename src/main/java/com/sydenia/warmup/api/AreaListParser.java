/*
 * Deserializes a JSON array into a List of Area through the Gson held by the owning ClassesApi.
 * parse is the ResponseParser entry point and simply forwards to toAreaList, which builds a fresh
 * type token on each call.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class AreaListParser implements ResponseParser {

    final ClassesApi api;

    AreaListParser(ClassesApi classesApi) {
        this.api = classesApi;
    }

    public List<Area> toAreaList(JsonElement input) {
        List<Area> list = api.gson.fromJson(input, new AreaListTypeToken(this).getType());
        return list;
    }

    @Override
    public Object parse(JsonElement input) {
        return toAreaList(input);
    }
}
