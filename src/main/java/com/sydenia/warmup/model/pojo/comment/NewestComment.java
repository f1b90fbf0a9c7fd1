package com.sydenia.warmup.model.pojo.comment;

import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;
import java.util.Date;

/**
 * The newest comment on a class's teacher, shown on the class page.
 */
public class NewestComment implements Serializable {

    private long id;
    private String content;
    /**
     * Seconds since the epoch.
     */
    private long ctime;
    private Account user;

    public String getContent() {
        return content;
    }

    public Date getCreateTimestamp() {
        // A ctime of 0 gives the epoch, not null as in Reply.
        return AvatarHelper.toDate(ctime);
    }

    public Account getUser() {
        return user;
    }
}
