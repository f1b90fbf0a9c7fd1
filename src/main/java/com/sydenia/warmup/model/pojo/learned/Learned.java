/*
 * Holds one article's list data. Everything is exposed through getters, and nothing in the class
 * sets a field.
 */
package com.sydenia.warmup.model.pojo.learned;

import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;
import java.util.Date;

/**
 * One learned article as it shows in lists.
 */
public class Learned implements Serializable {

    private long id;
    private String title;
    private String intro;//摘要
    private String headimg;
    private long ctime;
    private long like_count;
    private boolean is_like;
    private Account user;

    /**
     * ctime is in seconds, and toDate multiplies it by 1000, so 1 gives one second after the
     * epoch. A ctime of 0 gives the epoch itself, not null.
     */
    public Date getCreateTimestamp() {
        return AvatarHelper.toDate(ctime);
    }

    public String getHeadimg() {
        return headimg;
    }

    public long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public long getLike_count() {
        return like_count;
    }

    public String getTitle() {
        return title;
    }

    public Account getUser() {
        return user;
    }

    public boolean isIs_like() {
        return is_like;
    }
}
