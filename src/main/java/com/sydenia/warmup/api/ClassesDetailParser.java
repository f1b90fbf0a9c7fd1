/*
 * Converts a response element into one ClassesDetailModel using the Gson owned by ClassesApi.
 * parse forwards to toClassesDetail, and callers receive the resulting model typed as Object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.classes.ClassesDetailModel;
import com.sydenia.warmup.net.ResponseParser;

class ClassesDetailParser implements ResponseParser {

    final ClassesApi api;

    ClassesDetailParser(ClassesApi classesApi) {
        this.api = classesApi;
    }

    public ClassesDetailModel toClassesDetail(JsonElement input) {
        final ClassesDetailModel model = api.gson.fromJson(
                input, ClassesDetailModel.class);
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toClassesDetail(input);
    }
}
