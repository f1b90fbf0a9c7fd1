/*
 * Bridges the top bar's share button to the activity, which sends the share to every selected
 * contact.
 */
package com.sydenia.warmup.ui.activity.share;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
    final ShareContactsSelectActivity activity;

    ShareButtonClickListener(ShareContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToContacts();
    }
}
