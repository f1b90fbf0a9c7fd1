package com.sydenia.warmup.model.pojo.notification;

import com.sydenia.warmup.model.Notification;

import java.io.Serializable;

/**
 * The newest notification of one kind (user or system messages).
 */
public class Newest implements Serializable {

    /**
     * The latest one of its kind.
     */
    private Notification newest;
    /** How many of this kind are unread. */
    private int count;

    public Notification getNewest() {
        return newest;
    }

    public int getCount() {
        return count;
    }
}
