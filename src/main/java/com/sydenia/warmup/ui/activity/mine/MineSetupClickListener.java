/*
 * Routes a click to MineSetupActivity.saveProfile with false; the confirm dialog callback passes
 * true instead.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.view.View;

class MineSetupClickListener implements View.OnClickListener{
    final MineSetupActivity activity;

    MineSetupClickListener(MineSetupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(final View v) {
        activity.saveProfile(false);
    }
}
