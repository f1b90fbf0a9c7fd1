/*
 * Receives the action chosen in a comment row's options dialog, carrying the row position captured
 * at long press. Only copy and report act: each calls the comment activity with that position and
 * then dismisses the dialog.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import com.sydenia.warmup.ui.dialog.CommentActionListener;
import com.sydenia.warmup.ui.dialog.CommentDialog;

class CommentOptionsCallback  implements CommentActionListener {
    final CommentItemLongClickListener itemListener;
    final int position;


    CommentOptionsCallback(CommentItemLongClickListener itemListener, int position) {
        this.itemListener = itemListener;
        this.position = position;
    }
    @Override
    public void onCheck(CommentDialog dialog) {

    }

    @Override
    public void onReverse(CommentDialog dialog) {
    }

    @Override
    public void onCopy(CommentDialog dialog) {
        // The activity is reached through the long-click listener, which holds the reference.
        this.itemListener.activity.copy(position);
        dialog.dismiss();
    }

    @Override
    public void onReport(CommentDialog dialog) {
        this.itemListener.activity.openRevert(position);
        dialog.dismiss();
    }

    @Override
    public void onCancel(CommentDialog dialog) {
    }
}
