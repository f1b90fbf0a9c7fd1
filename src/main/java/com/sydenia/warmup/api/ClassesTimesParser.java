/*
 * Maps a response element onto a ClassesTimesModel through the Gson owned by ClassesApi. parse is
 * the ResponseParser hook and simply delegates to toClassesTimes.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.net.ResponseParser;

class ClassesTimesParser implements ResponseParser {
    final ClassesApi api;

    ClassesTimesParser(ClassesApi api) {
        this.api = api;
    }
    public ClassesTimesModel toClassesTimes(JsonElement input) {
        final ClassesTimesModel model = api.gson.fromJson(input, ClassesTimesModel.class);
        return model;
    }



    @Override
    public Object parse(JsonElement input) {
        return toClassesTimes(input);
    }
}
