/*
 * Holds one notification record: its id, a creation time and its content. getCtimetamp converts
 * the raw ctime to a Date through AvatarHelper.toDate. The class is Serializable, so the nested
 * NotificationContent can travel with it.
 */
package com.sydenia.warmup.model;

import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.notification.NotificationContent;

import java.io.Serializable;
import java.util.Date;

public class Notification implements Serializable{

    private long id;
    private long ctime;
    private NotificationContent content;

    public NotificationContent getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * Builds a new Date on every call from the stored ctime.
     */
    public Date getCtimetamp() {
        return AvatarHelper.toDate(getCtime());
    }

    public long getId() {
        return id;
    }

}
