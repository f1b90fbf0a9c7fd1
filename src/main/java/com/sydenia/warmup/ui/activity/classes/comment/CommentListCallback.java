/*
 * Handles the comment list response: success replaces the activity's comment list, puts its count
 * into the top bar title, gives the list to the adapter, redraws and completes the refresh, while
 * failure cancels the refresh and shows the error.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import com.sydenia.warmup.model.comment.TeacherCommentListModel;
import com.sydenia.warmup.net.ApiResponse;
import com.sydenia.warmup.net.ResponseCallback;

import java.util.List;

class CommentListCallback implements ResponseCallback<List<TeacherCommentListModel>> {

    final CommentActivity activity;

    CommentListCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<List<TeacherCommentListModel>> r) {
        if (r.hasError()) {
            // Cancelling first lets the list leave its refreshing state even though no data
            // arrived.
            this.activity.commentList.onRefreshCancel();

            this.activity.showToast(r.getErrorMessage());

            if (r.isApiError()) {

                this.activity.showToast(r.getErrorMessage());

            }
        } else {
            this.activity.comments = r.getData();
            // The count comes from the list just stored, so the title matches the rows the adapter
            // is about to show.
            this.activity.getTopBar().setCenterTitle("" + this.activity.comments.size() + ")");


            this.activity.adapter.setComments(this.activity.comments);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.commentList.onRefreshComplete();
        }
    }
}
