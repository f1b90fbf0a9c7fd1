/*
 * Carries one comment record: its id, creation time, float score, reply count, text, and the
 * Classes and Account it concerns. No setter or constructor assigns the fields, so they are filled
 * only by reflection, as a deserializer does.
 */
package com.sydenia.warmup.model.comment;

import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;
import java.util.Date;

public class TeacherCommentListModel implements Serializable {

    private long id;

    private long ctime;

    private float score;

    private long reply_count;

    private String content;

    private Classes classes;

    private Account user;

    public Classes getClasses() {
        return classes;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * Hands the raw ctime to AvatarHelper.toDate, the same conversion Classes and Time use for
     * their timestamps.
     */
    public Date getCtimetamp() {
        return AvatarHelper.toDate(getCtime());
    }

    public long getId() {
        return id;
    }

    public long getReply_count() {
        return reply_count;
    }

    public float getScore() {
        return score;
    }

    public Account getUser() {
        return user;
    }
}
