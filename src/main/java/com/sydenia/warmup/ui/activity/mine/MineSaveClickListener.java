/*
 * Sends any click on the attached view to MineSaveActivity.submit, whichever view was clicked.
 */
package com.sydenia.warmup.ui.activity.mine;

import android.view.View;

class MineSaveClickListener implements View.OnClickListener{

    final MineSaveActivity activity;

    MineSaveClickListener(MineSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
