/*
 * Toolbar next-button listener that ignores the view and calls bindPhone on its bind-phone
 * fragment.
 */
package com.sydenia.warmup.ui.activity.login;

import android.view.View;

class BindMobileNextListener implements View.OnClickListener {

    final BindMobileFragment fragment;

    BindMobileNextListener(BindMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bindPhone();
    }
}
