/*
 * Sends the text as typed as a reply to the activity's comment, giving the same text to the
 * callback for the result intent.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.view.View;

class RevertSubmitClickListener implements View.OnClickListener {
    final CommentRevertActivity activity;

    RevertSubmitClickListener(CommentRevertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String replyContent = activity.contentInput.getText().toString();
        activity.loader.commentTeacher(activity.commentId, replyContent, new RevertSubmitCallback(this, replyContent));
    }
}
