/*
 * Forwards each click to UserCategoriesActivity.saveSelection and does no checks of its own.
 */
package com.sydenia.warmup.ui.activity.user;

import android.view.View;

/**
 * 选择完毕，提交
 */
class CategoriesConfirmClickListener implements View.OnClickListener {

    final UserCategoriesActivity activity;

    CategoriesConfirmClickListener(UserCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSelection();
    }
}
