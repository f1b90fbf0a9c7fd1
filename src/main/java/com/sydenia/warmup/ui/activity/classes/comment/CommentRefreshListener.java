/*
 * Turns a refresh gesture on the comment list into a fresh call to the activity's loadComments.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import com.sydenia.lib.widget.RefreshListener;

class CommentRefreshListener implements RefreshListener {

    final CommentActivity activity;

    CommentRefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadComments();
    }
}
