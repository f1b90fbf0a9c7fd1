/*
 * Deserializes a JSON array into a List of TeacherCommentListModel with TeacherCommentApi's Gson,
 * using TeacherCommentListTypeToken for the generic type. getTeacherComments attaches this parser,
 * and parse forwards to toTeacherCommentList.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.comment.TeacherCommentListModel;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class TeacherCommentListParser implements ResponseParser {

    final TeacherCommentApi service;

    TeacherCommentListParser(TeacherCommentApi service) {
        this.service = service;
    }

    public List<TeacherCommentListModel> toTeacherCommentList(JsonElement input) {
        List<TeacherCommentListModel> list = service.gson.fromJson(
                input, new TeacherCommentListTypeToken(this).getType());
        return list;
    }

    @Override
    public Object parse(JsonElement input) {
        return toTeacherCommentList(input);
    }
}
