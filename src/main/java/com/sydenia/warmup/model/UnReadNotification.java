/*
 * Holds the newest user message and the newest system message, mapped from the JSON keys user_msg
 * and system_msg. showSystemNewest decides which of the two is more recent.
 */
package com.sydenia.warmup.model;

import com.google.gson.annotations.SerializedName;
import com.sydenia.warmup.model.pojo.notification.Newest;

import java.io.Serializable;

public class UnReadNotification implements Serializable{
    @SerializedName("user_msg") private Newest user;
    @SerializedName("system_msg") private Newest system;

    public Newest getSystem() {
        return system;
    }

    public Newest getUser() {
        return user;
    }

    /**
     * Compares creation times, and a tie favours the system message. For example, 100 versus 100
     * returns true.
     */
    public boolean showSystemNewest() {
        return getUser().getNewest().getCtime() <= getSystem().getNewest().getCtime();
    }

}
