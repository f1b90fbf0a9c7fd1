/*
 * Handles the answer to replying to a teacher comment: errors are shown as a toast and the screen
 * stays open, while success returns the reply text in the reply_content extra with RESULT_OK and
 * finishes.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.app.Activity;
import android.content.Intent;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class RevertSubmitCallback implements ResponseCallback<Void> {

    final RevertSubmitClickListener clickListener;
    final String replyContent;

    RevertSubmitCallback(RevertSubmitClickListener clickListener, String replyContent) {
        this.clickListener = clickListener;
        this.replyContent = replyContent;
    }

    @Override
    public void onResponse(ApiResponse<Void> r) {
        if (r.hasError()) {

            this.clickListener.activity.showToast(r.getErrorMessage());

            if (r.isApiError()) {

                this.clickListener.activity.showToast(r.getErrorMessage());

            }
        } else {

            // Only the text is returned, unlike the user reply result, which also carries the
            // other user's name and id.
            Intent intent = new Intent();
            intent.putExtra("reply_content", replyContent);
            this.clickListener.activity.setResult(Activity.RESULT_OK, intent);
            this.clickListener.activity.finish();
        }
    }

}
