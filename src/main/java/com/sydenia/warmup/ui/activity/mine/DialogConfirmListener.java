/*
 * Go-button handler for the clear-cache guide dialog. It keeps the click listener that created it
 * and the dialog itself.
 */
package com.sydenia.warmup.ui.activity.mine;

import com.sydenia.warmup.ui.dialog.FeatureGuideFragment;
import com.sydenia.warmup.ui.dialog.OnGoClickListener;

class DialogConfirmListener implements OnGoClickListener {

    final ClearCacheClickListener parentListener;
    final FeatureGuideFragment dialog;

    DialogConfirmListener(ClearCacheClickListener parentListener,
            FeatureGuideFragment dialog) {
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // Dismissing the dialog is the whole effect of the click.
        dialog.dismiss();
    }
}
