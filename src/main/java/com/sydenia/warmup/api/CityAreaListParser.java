/*
 * Deserializes a JSON array into a List of Area through the owning ClassesApi's Gson, taking the
 * generic type from CityAreaListTypeToken. parse forwards to toCityAreaList, which creates a fresh
 * token on each call.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class CityAreaListParser implements ResponseParser {

    final ClassesApi api;

    CityAreaListParser(ClassesApi classesApi) {
        this.api = classesApi;
    }

    public List<Area> toCityAreaList(JsonElement input) {
        List<Area> list = api.gson.fromJson(input, new CityAreaListTypeToken(this).getType());
        return list;
    }

    @Override
    public Object parse(JsonElement input) {
        return toCityAreaList(input);
    }
}
