/*
 * Turns a JSON array into a List of Classes with the owning ClassesApi's Gson, taking the element
 * type from ClassesListTypeToken. parse forwards to toClassesList, which creates a new token on
 * each call.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class ClassesListParser2 implements ResponseParser {

    final ClassesApi api;

    ClassesListParser2(ClassesApi classesApi) {
        this.api = classesApi;
    }

    public List<Classes> toClassesList(JsonElement input) {
        List<Classes> list = api.gson.fromJson(input, new ClassesListTypeToken(this).getType());
        return list;
    }

    @Override
    public Object parse(JsonElement input) {
        return toClassesList(input);
    }
}
