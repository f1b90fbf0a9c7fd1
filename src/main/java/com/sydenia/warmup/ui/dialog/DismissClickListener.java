/*
 * Click handler that only dismisses the share dialog it holds, with no callback.
 */
package com.sydenia.warmup.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    DismissClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
