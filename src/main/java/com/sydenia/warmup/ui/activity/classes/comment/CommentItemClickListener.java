/*
 * Handles a tap on a comment row by passing only the row position to the comment activity's
 * openDetail; the view and row id are not used.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentActivity activity;


    CommentItemClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        this.activity.openDetail(position);

    }
}
