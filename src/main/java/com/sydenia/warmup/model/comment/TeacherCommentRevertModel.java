/*
 * Carries a reply thread for a comment: its own id, time and text, the TeacherCommentListModel it
 * answers, the replying Account, a UserReply and a list of Reply entries. All fields are read-only
 * here and filled reflectively.
 */
package com.sydenia.warmup.model.comment;

import com.sydenia.warmup.model.pojo.comment.Reply;
import com.sydenia.warmup.model.pojo.comment.UserReply;
import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;
import java.util.List;

public class TeacherCommentRevertModel implements Serializable {

    private long id;
    private long ctime;
    private String content;

    private TeacherCommentListModel assess;
    private Account user;
    private UserReply user_reply;
    private List<Reply> replys;

    public TeacherCommentListModel getAssess() {
        return assess;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the field as stored, so it is null when no replys were supplied.
     */
    public List<Reply> getReplys() {
        return replys;
    }

    public Account getUser() {
        return user;
    }

    public UserReply getUser_reply() {
        return user_reply;
    }

}
