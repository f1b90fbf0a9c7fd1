/*
 * Click handler that forwards the clicked view to AppSetupActivity.blacklist and does nothing
 * else.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.view.View;

class BlacklistClickListener implements View.OnClickListener {

    final AppSetupActivity activity;

    BlacklistClickListener(AppSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 黑名单
        activity.blacklist(v);
    }
}
