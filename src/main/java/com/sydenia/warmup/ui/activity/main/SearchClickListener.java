/*
 * Opens the search screen when the search box in DiscoverFragment's top bar is tapped.
 */
package com.sydenia.warmup.ui.activity.main;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    SearchClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }
}
