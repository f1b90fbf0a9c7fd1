/*
 * Maps a response onto a TeacherCommentRevertModel with TeacherCommentApi's Gson.
 * replyCommentWithType attaches this parser, and parse forwards to toTeacherCommentRevert,
 * returning the model as Object.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.comment.TeacherCommentRevertModel;
import com.sydenia.warmup.net.ResponseParser;

class TeacherCommentRevertParser implements ResponseParser{

    final TeacherCommentApi service;

    TeacherCommentRevertParser(TeacherCommentApi service) {
        this.service = service;
    }

    public TeacherCommentRevertModel toTeacherCommentRevert(JsonElement input) {
        final TeacherCommentRevertModel model = service.gson.fromJson(
                input, TeacherCommentRevertModel.class);
        return model;
    }
    @Override
    public Object parse(JsonElement input) {
        return toTeacherCommentRevert(input);
    }
}
