/*
 * Deserializes a response element into a ClassesLearnedModel with the Gson held by LearnedApi,
 * whose getClassesLearned attaches this parser. parse forwards to toClassesLearned and returns the
 * model as Object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.learned.ClassesLearnedModel;
import com.sydenia.warmup.net.ResponseParser;

class ClassesLearnedParser implements ResponseParser {

    final LearnedApi service;

    ClassesLearnedParser(LearnedApi service) {
        this.service = service;
    }

    public ClassesLearnedModel toClassesLearned(JsonElement input) {
        final ClassesLearnedModel model = service.gson.fromJson(input, ClassesLearnedModel.class);
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toClassesLearned(input);
    }
}
