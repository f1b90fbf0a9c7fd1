/*
 * Builds requests for learned posts: lists by user or by city code, a single post, liking,
 * unliking, creating and updating. Each method forms a URL from the static paths under baseUrl and
 * gets a RequestBuilder from ApiBase.newRequest with a request kind and the caller's callback. It
 * then puts parameters and returns the builder with the parser that turns the response into the
 * callback's type. Every method whose callback is typed Void passes a null parser.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.sydenia.warmup.model.learned.ClassesLearnedModel;
import com.sydenia.warmup.model.learned.LearnedListModel;
import com.sydenia.warmup.model.learned.UserLearned;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

public class LearnedApi extends ApiBase {

    private static final String learnedPath = baseUrl + "/learned";

    private static final String userLearnedPath = learnedPath + "/user";

    private static final String learnedDetailPath = learnedPath;

    private static final String likePath = learnedPath;

    /**
     * Ends with a slash, so unlikeLearned appends the id directly.
     */
    private static final String learnedLikePath = learnedPath + "/";

    private static final String createPath = learnedPath + "/create";

    /**
     * Ends with a slash, so updateLearned appends the id directly: user id 42 gives learnedPath +
     * "/42".
     */
    private static final String updatePath = learnedPath + "/";

    public LearnedApi(Context context) {
        super(context);
    }

    public RequestBuilder<?> getUserLearnedList(long userid,
                                                int displayInfo, int page, int count,
                                                ResponseCallback<LearnedListModel> callback) {
        // The user id appears twice, once in the path and again as the user_id parameter.
        final String url = userLearnedPath + "/" + userid;
        final RequestBuilder<?> builder = newRequest(0, url, callback);
        builder.put("user_id", userid);
        // displayInfo, page and count are each sent only when above zero, so passing 0 leaves that
        // parameter out of the request.
        if(displayInfo > 0) {
            builder.put("display_info", displayInfo);
        }
        if(page > 0) {
            builder.put("page", page);
        }
        if(count > 0) {
            builder.put("count", count);
        }
        return builder.withParser(new LearnedListParser(this));
    }

    public RequestBuilder<?> getClassesLearned(long cityCode, int page, int count,
                                               ResponseCallback<ClassesLearnedModel> callback) {
        final RequestBuilder<?> builder = newRequest(0, learnedPath, callback);
        builder.put("citycode", cityCode);
        // Unlike getUserLearnedList, page and count are always put here, even when they are zero
        // or negative.
        builder.put("page", page);
        builder.put("count", count);
        return builder.withParser(new ClassesLearnedParser(this));

    }


    /**
     * 点赞
     */
    public RequestBuilder<?> likeLearned(long userId, ResponseCallback<Void> callback) {
        // Builds learnedPath/{userId}/like, the same URL that unlikeLearned reaches through
        // learnedLikePath; only the request kind (1 here, 3 there) and the parser differ.
        final String url = likePath + "/" + userId + "/like";
        return newRequest(1, url, callback).withParser(null);
    }

    /**
     * 取消赞
     */

    public RequestBuilder<?> unlikeLearned(long userId, ResponseCallback<Boolean> callback) {
        final String url = learnedLikePath + userId + "/like";
        // LearnedLikeParser reads the whole response as a bare boolean.
        return newRequest(3, url, callback).withParser(new LearnedLikeParser(this));
    }

    public RequestBuilder<?> getUserLearned(long classesid, ResponseCallback<UserLearned> callback) {
        final String url = learnedDetailPath + "/" + classesid;
        return newRequest(0, url, callback).withParser(new UserLearnedParser(this));
    }

    public RequestBuilder<?> updateLearned(long userId, String title, String content,
                                           long classesId, String imageUrl, String quote, ResponseCallback<Void> callback) {
        // Kind 2 request to learnedPath/{userId}. A classesId of 0 or below is left out, while
        // title, content, headimg and client are always put as given.
        final String url = updatePath + userId;
        final RequestBuilder<?> builder = newRequest(2, url, callback);
        builder.put("title", title);
        builder.put("content", content);
        if(classesId > 0) {
            builder.put("classesid", classesId);
        }
        builder.put("headimg", imageUrl);
        builder.put("client", quote);

        return builder.withParser(null);
    }

    public RequestBuilder<?> createLearned(String title, String content,
                                           long classesId, String imageUrl, String quote, ResponseCallback<Void> callback) {
        // Same parameters as updateLearned, but as a kind 1 request to learnedPath/create with no
        // id in the path.
        final RequestBuilder<?> builder = newRequest(1, createPath, callback);
        builder.put("title", title);
        builder.put("content", content);
        if(classesId > 0) {
            builder.put("classesid", classesId);
        }
        builder.put("headimg", imageUrl);
        builder.put("client", quote);

        return builder.withParser(null);
    }

}
