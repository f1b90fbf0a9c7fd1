/*
 * Validates and submits a teacher comment: the typed text is trimmed, rejected if too short, then
 * sent with the skill, express and environment scores.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.view.View;

class PostCommentClickListener implements View.OnClickListener {
    final PostTeacherCommentActivity activity;

    PostCommentClickListener(PostTeacherCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //提交评论
        activity.content = activity.contentInput.getText().toString().trim();
        // Text of two characters or fewer after trimming, such as "ab", stops here with a toast
        // and no request.
        if (activity.content.length() <= 2) {
            activity.showToast("\u5b57\u6570\u80fd\u5c11\u4e8e2\u5b57");
            return;
        }
        // Disabled until the callback re-enables it, blocking repeat submits meanwhile.
        activity.submitButton.setEnabled(false);
        activity.loader.submitScore(activity.userId, activity.classesId, activity.skillScore, activity.expressScore, activity.environmentScore, activity.content, new PostCommentCallback(this));
    }
}
