/*
 * Callbacks that a CommentDialog fires for its five actions, each given the dialog that raised it.
 */
package com.sydenia.warmup.ui.dialog;

/**
 * 对评论进行操作的回掉
 */
public interface CommentActionListener {
    void onCheck(CommentDialog dialog);
    void onReverse(CommentDialog dialog);
    void onCopy(CommentDialog dialog);
    void onReport(CommentDialog dialog);
    void onCancel(CommentDialog dialog);
}
