/*
 * Implements the empty comment callback interface, keeping a reference to the owning comment
 * activity.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

class CommentActionHandler implements CommentCallback {

    final CommentActivity activity;

    CommentActionHandler(CommentActivity activity) {
        this.activity = activity;
    }
}
