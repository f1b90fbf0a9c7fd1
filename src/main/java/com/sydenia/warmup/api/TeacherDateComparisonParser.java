/*
 * Deserializes a response into a TeacherDateComparisonModel with TeacherCommentApi's Gson.
 * getDateComparison attaches this parser, and parse forwards to toDateComparison, returning the
 * model as Object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.comment.TeacherDateComparisonModel;
import com.sydenia.warmup.net.ResponseParser;

class TeacherDateComparisonParser implements ResponseParser {

    final TeacherCommentApi service;

    TeacherDateComparisonParser(TeacherCommentApi service) {
        this.service = service;
    }

    public TeacherDateComparisonModel toDateComparison(JsonElement input) {
        final TeacherDateComparisonModel model = service.gson.fromJson(
                input, TeacherDateComparisonModel.class);
        return model;
    }

    @Override
    public Object parse(JsonElement input) {
        return toDateComparison(input);
    }
}
