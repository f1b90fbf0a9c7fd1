package com.sydenia.warmup.model.pojo.comment;

import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;
import java.util.Date;

/**
 * A reply under a comment; user_reply is set when it answers another user's reply.
 */
public class Reply implements Serializable {

    private long id;
    private long ctime;
    private String content;
    private Account user;
    /**
     * Null when the reply answers the comment itself.
     */
    private UserReply user_reply;

    /**
     * For a reply built locally, id and ctime stay 0, so getCtimetamp returns null.
     */
    public Reply(Account user, String content) {
        this.user = user;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Null when ctime is 0 or less, as for a reply built locally before the server has it.
     */
    public Date getCtimetamp() {
        // Server seconds are turned into a Date only when they are above 0.
        return ctime > 0 ? AvatarHelper.toDate(ctime) : null;
    }

    public long getId() {
        return id;
    }

    public Account getUser() {
        return user;
    }

    public UserReply getUser_reply() {
        return user_reply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUser(Account user) {
        this.user = user;
    }

    public void setUser_reply(UserReply user_reply) {
        this.user_reply = user_reply;
    }
}
