/*
 * TypeToken subclass whose getType() reports List<TeacherCommentListModel> to Gson; adapter keeps
 * the TeacherCommentListParser that creates it on each parse.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.comment.TeacherCommentListModel;

import java.util.List;

class TeacherCommentListTypeToken extends TypeToken<List<TeacherCommentListModel>> {
    final TeacherCommentListParser adapter;

    TeacherCommentListTypeToken(TeacherCommentListParser teacherCommentListParser) {
        adapter = teacherCommentListParser;
    }
}
