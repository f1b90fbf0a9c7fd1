/*
 * When a platform is tapped in the share list, it shares the dialog's parameters through that
 * SharePlatform and passes a ShareActionListener to report the outcome. It then dismisses the
 * dialog at once, without waiting for the result. Each item in the adapter must be a
 * SharePlatform.
 */
package com.sydenia.warmup.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sydenia.warmup.shared.SharePlatform;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ShareDialog dialog;

    ShareItemClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((SharePlatform) parent.getItemAtPosition(position))
                .share(dialog.shareParams, new ShareActionListener(this));
        dialog.dismiss();
    }
}
