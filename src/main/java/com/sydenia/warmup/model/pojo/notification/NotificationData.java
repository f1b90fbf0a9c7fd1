package com.sydenia.warmup.model.pojo.notification;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.sydenia.warmup.model.pojo.user.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * What a notification is about. A push carries the ids flat in its extras (getInstance); a
 * notification from the server carries type and user, with the ids in the nested data.
 */
public class NotificationData implements Serializable {

    private int type;
    private long userid;
    private long msgid;
    private long classesid;
    private long classestimeid;
    private long starttime;
    private Account user;
    /**
     * Filled only for server notifications. getInstance leaves it null and sets the ids on the
     * outer object.
     */
    private NotificationData data;

    /**
     * Instances come from getInstance or from deserialization.
     */
    private NotificationData() {
    }

    /**
     * Reads the push extras JSON. Returns null when the extras are missing, are not JSON or lack
     * an integer "type", so callers must check for null; the ids left out stay 0.
     */
    public static NotificationData getInstance(Bundle bundle) {
        // bundle must not be null.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (extras == null) {
            return null;
        }
        NotificationData notification = new NotificationData();
        try {
            JSONObject jPushExtra = new JSONObject(extras);
            // getInt throws when "type" is absent or not convertible to an int, and the catch
            // below then returns null.
            notification.type = jPushExtra.getInt("type");
            // isNull is true both for an absent key and for JSON null, so either leaves the id at
            // 0.
            if (!jPushExtra.isNull("userid")) {
                notification.userid = jPushExtra.getLong("userid");
            }
            if (!jPushExtra.isNull("msgid")) {
                notification.msgid = jPushExtra.getLong("msgid");
            }
            if (!jPushExtra.isNull("classesid")) {
                notification.classesid = jPushExtra.getLong("classesid");
            }
            if (!jPushExtra.isNull("classestimeid")) {
                notification.classestimeid = jPushExtra.getLong("classestimeid");
            }
            if (!jPushExtra.isNull("starttime")) {
                notification.starttime = jPushExtra.getLong("starttime");
            }
        } catch (JSONException e) {
            // A partly read object is dropped. For example, "userid":"abc" fails getLong after
            // type is already set.
            return null;
        }
        return notification;
    }

    public long getClassesid() {
        return classesid;
    }

    public long getClassestimeid() {
        return classestimeid;
    }

    public NotificationData getData() {
        return data;
    }

    public long getMsgid() {
        return msgid;
    }

    public long getStarttime() {
        return starttime;
    }

    public int getType() {
        return type;
    }

    public Account getUser() {
        return user;
    }

    public long getUserid() {
        return userid;
    }
}
