/*
 * Callback for replying to a user, given the name, reply id and user id.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

public interface ReplyActionListener {

    void onReply(String replyToUserName, long commentReplyId, long replyUserId);

}
