/*
 * Callback that the feature guide invokes when the go button on its last page is tapped.
 */
package com.sydenia.warmup.ui.dialog;

public interface OnGoClickListener {
    void onClick();
}
