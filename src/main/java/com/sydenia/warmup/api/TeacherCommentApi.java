/*
 * Builds requests about teachers: reading comments, replies and industry comparison data,
 * submitting scores, replying, leaving messages, and reporting a class or a teacher. Each method
 * forms a URL from the static paths under baseUrl and gets a RequestBuilder from
 * ApiBase.newRequest with a request kind and the callback. It then puts body parameters and
 * returns the builder. Methods whose callback carries data attach a matching parser, and every
 * method with a Void callback passes null.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.sydenia.warmup.model.comment.TeacherCommentListModel;
import com.sydenia.warmup.model.comment.TeacherCommentRevertModel;
import com.sydenia.warmup.model.comment.TeacherDateComparisonModel;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

/**
 * 老师评论接口
 */
public class TeacherCommentApi extends ApiBase {

    private static final String assessPath = baseUrl + "/teachers/assess";
    private static final String teacherCommentsPath = assessPath + "/teacher";
    /**
     * Both are aliases of assessPath: reply URLs add "/" plus an id, and scores post to the bare
     * path.
     */
    private static final String revertPath = assessPath;
    private static final String scorePath = assessPath;
    private static final String industryPath = baseUrl + "/teachers/industry/";
    private static final String classesPath = baseUrl + "/classes/";
    /**
     * reportPath and assessRootPath both end with a slash, so callers append ids directly: id 7
     * gives /teachers/assess/7/report.
     */
    private static final String reportPath = assessPath + "/";
    private static final String assessRootPath = assessPath + "/";

    public TeacherCommentApi(Context context) {
        super(context);
    }

    /**
     * 获取评论的回复
     */
    public RequestBuilder<?> replyCommentWithType(long userId, int classId,
                                                  ResponseCallback<TeacherCommentRevertModel> callback) {
        // The URL is assessPath/{userId}/reply, and the classId argument is sent under the key
        // type.
        final String url = revertPath + "/" + userId + "/reply";
        final RequestBuilder<?> builder = newRequest(0, url, callback);
        builder.put("type", classId);
        return builder.withParser(new TeacherCommentRevertParser(this));
    }

    /**
     * 对老师进行评分
     */
    public RequestBuilder<?> submitScore(long userId, long classesId, float baseInfo,
                                         float depth, float interact, String content, ResponseCallback<Void> callback) {
        final RequestBuilder<?> builder = newRequest(1, scorePath, callback);
        builder.put("userid", userId);
        builder.put("classesid", classesId);
        // The three float scores go out as score1, score2 and score3, in the order baseInfo,
        // depth, interact.
        builder.put("score1", baseInfo);
        builder.put("score2", depth);
        builder.put("score3", interact);
        builder.put("content", content);
        return builder.withParser(null);
    }

    /**
     * 对老师的回复
     */
    public RequestBuilder<?> replyToComment(long userId, long teacherUserId, String contect,
                                            ResponseCallback<Void> callback) {
        // Same URL as commentTeacher; the extra replyid parameter, taken from teacherUserId, is
        // what sets this request apart.
        final String url = assessRootPath + userId + "/reply";
        final RequestBuilder<?> builder = newRequest(1, url, callback);
        builder.put("replyid", teacherUserId);
        builder.put("content", contect);
        return builder.withParser(null);
    }

    /**
     * 获得对老师的评论信息
     */
    public RequestBuilder<?> getTeacherComments(long userId,
                                                ResponseCallback<List<TeacherCommentListModel>> callback) {
        // The URL is assessPath/teacher/{userId}, and the body is parsed into a list of comment
        // models.
        final String url = teacherCommentsPath + "/" + userId;
        return newRequest(0, url, callback)
                .withParser(new TeacherCommentListParser(this));
    }

    /**
     * 对老师留言
     */
    public RequestBuilder<?> commentTeacher(long userId, String content,
                                            ResponseCallback<Void> callback) {
        final String url = assessRootPath + userId + "/reply";
        final RequestBuilder<?> builder = newRequest(1, url, callback);
        builder.put("content", content);
        return builder.withParser(null);
    }

    /**
     * 获取老师的行业对比数据
     */
    public RequestBuilder<?> getDateComparison(long industryId,
                                               ResponseCallback<TeacherDateComparisonModel> callback) {
        // industryPath already ends with a slash, so the id is appended directly.
        final String url = industryPath + industryId;

        return newRequest(0, url, callback)
                .withParser(new TeacherDateComparisonParser(this));
    }

    /**
     * 对老师的课程报错
     */
    public RequestBuilder<?> reportClass(long userId, String content, ResponseCallback<Void> callback) {
        // Posts to the classes path, not the assess path: id 5 gives /classes/5/report, with
        // content as the only parameter.
        final String url = classesPath + userId + "/report";
        final RequestBuilder<?> builder = newRequest(1, url, callback);
        builder.put("content", content);

        return builder.withParser(null);
    }

    /**
     * 对老师进行报错
     */
    public RequestBuilder<?> reportTeacher(long userId, String content, ResponseCallback<Void> callback) {
        final String url = reportPath + userId + "/report";
        final RequestBuilder<?> builder = newRequest(1, url, callback);
        builder.put("content", content);
        return builder.withParser(null);
    }
}
