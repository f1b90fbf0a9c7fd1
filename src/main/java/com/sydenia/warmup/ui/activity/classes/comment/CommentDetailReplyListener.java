/*
 * Forwards a reply request from the reply list to the detail activity, passing the target user's
 * name, the reply id and the user id unchanged to openRevertForResult.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

class CommentDetailReplyListener implements ReplyActionListener {
    final CommentDetailActivity activity;

    CommentDetailReplyListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String replyToUserName, long commentReplyId, long replyUserId) {
        activity.openRevertForResult(replyToUserName, commentReplyId, replyUserId);
    }
}
