/*
 * Builds course-related requests. Each method gets a RequestBuilder from the inherited newRequest
 * with a numeric request kind, a URL derived from classesUrl and the caller's callback. It then
 * adds parameters and attaches the parser that turns the response into the callback's type, and
 * the caller gets back the builder that setParser returns. Optional paging values are usually
 * added only when positive, while some calls always send theirs.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.sydenia.warmup.model.classes.BookListModel;
import com.sydenia.warmup.model.classes.ClassesDetailModel;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.home.ClassesHomeModel;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.pay.Order;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

public class ClassesApi extends ApiBase {

    /**
     * Root path for every URL below; baseUrl is inherited.
     */
    private static final String classesUrl = baseUrl + "/classes";
    /**
     * Templates with %s are filled by String.format. A long id goes through toString, so likeUrl
     * with 42 gives baseUrl + "/classes/42/like" with no locale-specific digits.
     */
    private static final String applyClassUrl = classesUrl + "/%s/apply";
    private static final String categoryUrl = classesUrl + "/category";
    private static final String classesByUserUrl = classesUrl + "/user";
    private static final String classesByTeacherUrl = classesUrl + "/teacher";
    private static final String appliedUrl = classesUrl + "/%s/applied";
    private static final String joinedUrl = classesUrl + "/%s/joined";
    private static final String likeUrl = classesUrl + "/%s/like";
    private static final String scoresUrl = classesUrl + "/%s/scores";
    /**
     * Needs two String.format arguments, which fill the %s slots from left to right.
     */
    private static final String userScoredUrl = classesUrl + "/%s/users/%s/scored";
    private static final String areasUrl = classesUrl + "/areas";
    private static final String timesUrl = classesUrl + "/%s/times";
    private static final String timeUrl = classesUrl + "/time";
    private static final String cancelBookUrl = classesUrl + "/cancelbook";
    private static final String bookUrl = classesUrl + "/book";
    private static final String reportUrl = classesUrl + "/%s/report";
    private static final String categoryByIdUrl = classesUrl + "/category/%s";
    private static final String inviteUrl = classesUrl + "/%s/invite";
    private static final String hotUrl = classesUrl + "/hot";
    private static final String hotUsersUrl = classesUrl + "/by_hot_users";
    private static final String byUserUrl = classesUrl + "/by_user/%s";
    private static final String nearbyUrl = classesUrl + "/nearby";
    private static final String classesRootUrl = classesUrl;
    private static final String classBookUrl=classesUrl+"/%s/book";
    private static final String bookedUrl=classesUrl+"/%s/booked";
    private static final String searchUrl=classesUrl+"/search/%s";
    private static final String learnedClassesUrl=baseUrl+"/learned";

    public ClassesApi(Context context) {
        super(context);
    }

    public RequestBuilder<?> getClassTime(int type, long id, int page,
            int count, ResponseCallback<BookListModel> callback) {
        RequestBuilder<?> builder;
        // The id is appended after a '/', so id 42 gives baseUrl + "/classes/time/42". type, page
        // and count are always sent, even when zero, unlike the paged calls below.
        builder = newRequest(0,
                timeUrl + '/' + String.valueOf(id), callback);
        builder.addParam("type", type);
        builder.addParam("page", page);
        builder.addParam("count", count);
        return builder.setParser(new BookListParser(this));
    }

    public RequestBuilder<?> getAreasByCode(int code, ResponseCallback<List<Area>> callback) {
        // Uses the same areasUrl as getAreas, but also sends code and parses with AreaListParser
        // instead of CityAreaListParser.
        RequestBuilder<?> builder = newRequest(0, areasUrl, callback);
        builder.addParam("code", code);
        return builder.setParser(new AreaListParser(this));
    }

    public RequestBuilder<?> getClassTimes(long id, int year, int month, ResponseCallback<ClassesTimesModel> callback) {
        // For id 7 the path is baseUrl + "/classes/7/times"; year and month are sent as given.
        RequestBuilder<?> builder = newRequest(0, String.format(timesUrl, id), callback);
        builder.addParam("year", year);
        builder.addParam("month", month);
        return builder.setParser(new ClassesTimesParser(this));
    }

    public RequestBuilder<?> getHomeClasses(final long cityCode, int index, final ResponseCallback<ClassesHomeModel> callback) {
        RequestBuilder<?> builder = newRequest(0, classesUrl, callback);
        // type is fixed at 2 for this listing.
        builder.addParam("type", 2);
        // citycode and page are added only when positive, so cityCode 0 and index 0 produce a
        // request carrying just type.
        if (cityCode > 0) {
            builder.addParam("citycode", cityCode);
        }
        if (index > 0) {
            builder.addParam("page", index);
        }
        return builder.setParser(new ClassesHomeParser(this));
    }

    public RequestBuilder<?> cancelBooking(long timeId, long userId, ResponseCallback<Void> callback) {
        // Names the booking by both time slot and user, whereas bookClass sends only
        // classestimeid.
        RequestBuilder<?> builder = newRequest(1, cancelBookUrl, callback);
        builder.addParam("classestimeid", timeId);
        builder.addParam("userid", userId);
        return builder.setParser(null);
    }

    public RequestBuilder<?> getClassDetail(long classId, ResponseCallback<ClassesDetailModel> callback) {
        // The class id goes in the path, so 42 gives baseUrl + "/classes/42".
        RequestBuilder<?> builder = newRequest(0, classesUrl + "/" + classId, callback);
        return builder.setParser(new ClassesDetailParser(this));
    }

    public RequestBuilder<?> getAreas(final ResponseCallback<List<Area>> callback) {
        RequestBuilder<?> builder = newRequest(0, areasUrl, callback);
        return builder.setParser(new CityAreaListParser(this));
    }

    public RequestBuilder<?> getTeacherClasses(long userId, int index,
            int count, ResponseCallback<List<Classes>> callback) {
        RequestBuilder<?> builder = newRequest(0, classesByTeacherUrl, callback);
        // userid is always sent; page and count are added only when positive.
        builder.addParam("userid", userId);
        if (index > 0) {
            builder.addParam("page", index);
        }
        if (count > 0) {
            builder.addParam("count", count);
        }
        return builder.setParser(new ClassesListParser2(this));
    }

    public RequestBuilder<?> getUserOrders(long userId, int index, ResponseCallback<List<Order>> callback) {
        // Fetches from classesByUserUrl but parses the items as Order rather than Classes.
        RequestBuilder<?> builder = newRequest(0, classesByUserUrl, callback);
        builder.addParam("userid", userId);
        if (index > 0) {
            builder.addParam("page", index);
        }
        return builder.setParser(new OrderListParser(this));

    }

    public RequestBuilder<?> bookClass(long timeId, ResponseCallback<Void> callback) {
        RequestBuilder<?> builder = newRequest(1, bookUrl, callback);
        builder.addParam("classestimeid", timeId);
        return builder.setParser(null);
    }

    public RequestBuilder<?> like(long classId, ResponseCallback<Void> callback) {
        // like and unlike target the same URL and differ only in the first newRequest argument: 1
        // here and 3 in unlike.
        RequestBuilder<?> builder = newRequest(1,
                String.format(likeUrl, classId), callback);
        return builder.setParser(null);
    }

    public RequestBuilder<?> unlike(long classId, ResponseCallback<Void> callback) {
        RequestBuilder<?> builder = newRequest(3,
                String.format(likeUrl, classId), callback);
        return builder.setParser(null);
    }

}
