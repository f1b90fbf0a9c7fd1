/*
 * On a long press of a comment row, opens an options dialog for that row, whose callback keeps the
 * same position to act on later.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.view.View;
import android.widget.AdapterView;

import com.sydenia.warmup.ui.dialog.CommentDialog;

class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CommentActivity activity;


    CommentItemLongClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CommentDialog dialog =
                new CommentDialog(this.activity, position, new CommentOptionsCallback(this, position));

        dialog.show();
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click for it.
        return true;
    }
}
