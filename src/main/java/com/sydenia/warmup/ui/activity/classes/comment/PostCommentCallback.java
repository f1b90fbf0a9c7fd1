/*
 * Handles the answer to submitting a teacher rating and comment: an error shows its message, while
 * success shows a toast, sets RESULT_OK and finishes the screen.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.app.Activity;

import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class PostCommentCallback implements ResponseCallback<Void> {

    final PostCommentClickListener clickListener;

    PostCommentCallback(PostCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(ApiResponse<Void> r) {
        if (r.hasError()) {
            this.clickListener.activity.showToast(r.getErrorMessage());
            if (r.isApiError()) {
                this.clickListener.activity.showToast(r.getErrorMessage());
            }
        } else {
            this.clickListener.activity.showToast("");
            this.clickListener.activity.setResult(Activity.RESULT_OK);
            this.clickListener.activity.finish();
        }
        // Runs in both branches, undoing the disable done before the request so a failed post can
        // be sent again.
        this.clickListener.activity.submitButton.setEnabled(true);

    }
}
