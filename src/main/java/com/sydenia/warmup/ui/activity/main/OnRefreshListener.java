/*
 * Turns the list's pull-to-refresh gesture into LearnedFragment.reloadLearned, which reloads from
 * the first page.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.lib.widget.RefreshListener;

class OnRefreshListener implements RefreshListener {
    final LearnedFragment fragment;

    OnRefreshListener(LearnedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadLearned();
    }
}
