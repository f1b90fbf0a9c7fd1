/*
 * Feeds a teacher comment's detail response into the detail activity: an error shows the error
 * message as a toast, while success stores the model on the activity and passes its replies to the
 * reply adapter.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import com.sydenia.warmup.model.comment.TeacherCommentRevertModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

class CommentDetailLoadCallback implements ResponseCallback<TeacherCommentRevertModel> {

    final CommentDetailActivity activity;

    CommentDetailLoadCallback(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<TeacherCommentRevertModel> r) {
        if (r.hasError()) {
            this.activity.showToast(r.getErrorMessage());
            if (r.isApiError()) {
                this.activity.showToast(r.getErrorMessage());
            }
        } else {

            // The model is stored on the activity first, and the reply list is then read back from
            // that same field, so the field and the adapter come from one response.
            this.activity.revertModel = r.getData();
            this.activity.replyAdapter.addAll(this.activity.revertModel.getReplys());
        }
    }
}
