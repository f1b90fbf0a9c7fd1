/*
 * Starts the activity that ShareUtils.createShareIntent builds from the dialog's share parameters.
 * It passes the title and a text made of the quoted title, a blank line, the body and the quoted
 * URL. For example, title T, body B and URL U give "T", a blank line, B, then "U".
 */
package com.sydenia.warmup.ui.dialog;

import android.view.View;

import com.sydenia.lib.util.ShareUtils;

class ShareClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    ShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(ShareUtils.createShareIntent(dialog.shareParams.getTitle(),
                "\"" + dialog.shareParams.getTitle() + "\"" + "\n\n" + dialog.shareParams.getText() + "\n\"" + dialog.shareParams.getUrl() + "\""));
    }
}
