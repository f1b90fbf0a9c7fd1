/*
 * Forwards a go-button click to the fragment's onGoListener, reached through the page listener
 * that created this handler.
 */
package com.sydenia.warmup.ui.dialog;

import android.view.View;

class GoClickListener implements View.OnClickListener {
    final FeaturePageListener listener;

    GoClickListener(FeaturePageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.onGoListener.onClick();
    }
}
