package com.sydenia.warmup.model.pojo.notification;

import java.io.Serializable;

/**
 * What a notification shows: title, message text, avatar, and the data saying what it is about.
 */
public class NotificationContent implements Serializable {

    private String title;
    private String msg;
    private String avatar;
    /**
     * What the screen opens. A push-built instance and a server one keep their ids in different
     * places; see NotificationData.
     */
    private NotificationData data;

    public String getAvatar() {
        return avatar;
    }

    public NotificationData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }
}
