/*
 * Declares an interface with no methods, implemented by the comment action handler.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

public interface CommentCallback {
}
