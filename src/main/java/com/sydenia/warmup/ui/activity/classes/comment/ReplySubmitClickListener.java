/*
 * Sends the reply text as typed for the activity's comment and reply user, handing the text and
 * this listener to the callback, which later reads the other user's name from it.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.view.View;

class ReplySubmitClickListener implements View.OnClickListener {
    final UserCommentRevertActivity activity;
    final String otherUserName;


    ReplySubmitClickListener(UserCommentRevertActivity activity, String otherUserName) {
        this.activity = activity;
        this.otherUserName = otherUserName;
    }

    @Override
    public void onClick(View view) {
        String replyContent = activity.contentInput.getText().toString();
        activity.loader.replyToComment(activity.commentId, activity.replyUserId, replyContent, new ReplySubmitCallback(this, replyContent));
    }
}
