/*
 * Builds a ClassesHomeModel from a response using the owning ClassesApi's Gson; parse forwards to
 * toClassesHome.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.home.ClassesHomeModel;
import com.sydenia.warmup.net.ResponseParser;

class ClassesHomeParser implements ResponseParser {

    final ClassesApi api;

    ClassesHomeParser(ClassesApi classesApi) {
        this.api = classesApi;
    }

    public ClassesHomeModel toClassesHome(JsonElement input) {
        // getAsJsonObject throws IllegalStateException for an array, a primitive or JSON null, so
        // only an object body ever reaches Gson.
        final ClassesHomeModel model = api.gson.fromJson(
                input.getAsJsonObject(), ClassesHomeModel.class);
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toClassesHome(input);
    }
}
