/*
 * Builds requests for user and system messages: paged lists, the detail of one system message, and
 * an unread check. Each method joins a static path under baseUrl, gets a builder from
 * ApiBase.newRequest with kind 0 and the callback, puts page and count where a method takes them,
 * and attaches the parser that matches the callback's type.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.sydenia.warmup.model.Notification;
import com.sydenia.warmup.model.UnReadNotification;
import com.sydenia.warmup.net.RequestBuilder;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

public class NotificationApi extends ApiBase {
    private static final String userMsgsPath = baseUrl + "/msgs/users";
    private static final String systemMsgsPath = baseUrl + "/msgs/system";
    /**
     * Nested under the user messages path, which gives baseUrl + "/msgs/users/notread".
     */
    private static final String unreadPath = userMsgsPath + "/notread";

    public NotificationApi(Context context) {
        super(context);
    }

    /**
     * 获取用户消息
     */
    public RequestBuilder<?> getUserNotifications(int page, int count,
                                                  ResponseCallback<List<Notification>> callback) {
        final RequestBuilder<?> builder = newRequest(0, userMsgsPath, callback);
        // page and count are sent exactly as given, with no check for zero or negative values.
        builder.put("page", page);
        builder.put("count", count);
        return builder.withParser(new NotificationListParser(this));
    }

    /**
     * 系统消息的详情
     */
    public RequestBuilder<?> getNotificationDetail(int id,
                                                   ResponseCallback<Notification> callback) {
        final String url = systemMsgsPath + "/" + id;
        return newRequest(0, url, callback).withParser(new NotificationParser(this));
    }

    /**
     * 检查新消息
     */
    public RequestBuilder<?> getUnreadNotifications(ResponseCallback<UnReadNotification> callback) {
        final String url = unreadPath;
        return newRequest(0, url, callback).withParser(new UnReadNotificationParser(this));
    }

    /**
     * 获取系统消息列表
     */
    public RequestBuilder<?> getSystemNotifications(int page, int count,
                                                    ResponseCallback<List<Notification>> callback) {
        // Same shape as getUserNotifications, but on the system path and with its own list parser.
        final RequestBuilder<?> builder = newRequest(0, systemMsgsPath, callback);
        builder.put("page", page);
        builder.put("count", count);
        return builder.withParser(new SystemNotificationListParser(this));
    }
}
