/*
 * Called with the tapped share item and its view when a share menu row is clicked.
 */
package com.sydenia.warmup.ui.activity.share;

import android.view.View;

public interface ShareItemListener {
    public void onClick(ShareItem item, View view);
}
