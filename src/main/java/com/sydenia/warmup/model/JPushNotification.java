/*
 * Turns the extras Bundle of a JPush notification into a read-only model of its title, alert text,
 * ids and kind. The static factory getInstance is the only way to build one, because the
 * constructor is private. It copies the standard JPush keys, then parses the extras JSON string
 * for kind and the optional related ids. If that parsing throws JSONException, the factory returns
 * null instead of a partly filled object, so callers must check for null. The getters only expose
 * the parsed fields.
 */
package com.sydenia.warmup.model;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushNotification {
    private int id;
    private String msgId;
    private String extras;
    private String title;
    private String content;
    private int kind;
    private long user_id;
    private long event_id;
    private long comment_id;
    private long order_id;
    private long post_id;
    private long from_user_id;

    private JPushNotification() {
    }

    /**
     * Reads the notification id, title, alert, extras and message id from the Bundle first, so
     * these are set before the JSON step runs. kind is required: getInt throws JSONException when
     * it is missing, which makes the whole call return null. Each related id is read only when its
     * key is present and non-null; otherwise it keeps the default 0. For example, extras of
     * {"kind":3,"post_id":12} give kind 3, post_id 12 and every other id 0.
     */
    public static JPushNotification getInstance(Bundle bundle) {
        JPushNotification notification = new JPushNotification();
        notification.id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        notification.title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        notification.content = bundle.getString(JPushInterface.EXTRA_ALERT);
        notification.extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        notification.msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        try {
            JSONObject jPushExtra = new JSONObject(notification.extras);
            notification.kind = jPushExtra.getInt("kind");

            if (!jPushExtra.isNull("user_id")) {
                notification.user_id = jPushExtra.getLong("user_id");
            }
            if (!jPushExtra.isNull("event_id")) {
                notification.event_id = jPushExtra.getLong("event_id");
            }
            if (!jPushExtra.isNull("comment_id")) {
                notification.comment_id = jPushExtra.getLong("comment_id");
            }
            if (!jPushExtra.isNull("order_id")) {
                notification.order_id = jPushExtra.getLong("order_id");
            }
            if (!jPushExtra.isNull("post_id")) {
                notification.post_id = jPushExtra.getLong("post_id");
            }
            if (!jPushExtra.isNull("from_user_id")) {
                notification.from_user_id = jPushExtra.getLong("from_user_id");
            }

        } catch (JSONException e) {
            // Any malformed, missing or wrongly typed value in extras discards the notification
            // entirely.
            return null;
        }
        return notification;
    }

    public long getCommentid() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public long getFromUserid() {
        return from_user_id;
    }

    public int getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getOrderid() {
        return order_id;
    }

    public long getPostid() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public long getUserid() {
        return user_id;
    }

    /**
     * Returns event_id under this name; no separate field exists.
     */
    public long getClassesid() {
        return event_id;
    }

    @Override
    public String toString() {
        // extras is printed as the raw JSON string, not as the parsed fields.
        return "id:" + getId() + " msgId:" + getMsgId() + " title:" + getTitle()
                + " content:" + getContent() + " extras:" + extras;
    }


}
