/*
 * Opens a FeatureGuideFragment when the clear-cache row is tapped. Its go button is wired to a
 * DialogConfirmListener.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.view.View;

import com.sydenia.warmup.ui.dialog.FeatureGuideFragment;

class ClearCacheClickListener implements View.OnClickListener {

    final AppSetupActivity activity;

    ClearCacheClickListener(AppSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final FeatureGuideFragment confirmDialog = new FeatureGuideFragment();
        confirmDialog.show(activity.getSupportFragmentManager(), "dialog");
        // The listener is attached after show(). DialogConfirmListener's click only dismisses this
        // dialog.
        confirmDialog.setOnGoListener(new DialogConfirmListener(this,
                confirmDialog));
    }
}
