/*
 * Closes the reply screen once the reply request answers. On failure only API errors show a toast
 * and the screen stays open; on success it returns RESULT_OK with the reply text, the other user's
 * name and the reply user id, then finishes.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.app.Activity;
import android.content.Intent;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class ReplySubmitCallback implements ResponseCallback<Void> {

    final ReplySubmitClickListener replySubmitClick;
    final String replyContent;

    ReplySubmitCallback(ReplySubmitClickListener replySubmitClick, String replyContent) {
        this.replySubmitClick = replySubmitClick;
        this.replyContent = replyContent;
    }

    @Override
    public void onResponse(ApiResponse<Void> r) {
        if (r.hasError()) {
            if (r.isApiError()) {
                this.replySubmitClick.activity.showToast(r.getErrorMessage());
            }
        } else {
            // The text comes from the value captured at click time, not from the input box, so
            // later edits cannot change it.
            Intent intent = new Intent();
            intent.putExtra("reply_content", replyContent);
            intent.putExtra("param_other_use_name", replySubmitClick.otherUserName);
            intent.putExtra("param_reply_user_id", replySubmitClick.activity.replyUserId);

            replySubmitClick.activity.setResult(Activity.RESULT_OK, intent);
            replySubmitClick.activity.finish();
        }
    }
}
