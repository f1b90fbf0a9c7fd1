/*
 * Pull-to-refresh hook for the hot place list; it reloads the first page with reset true, as
 * opposed to the initial load's false.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.lib.widget.RefreshListener;

class SubjectHotPlaceRefreshListener implements RefreshListener {
    final SubjectHotPlaceFragment owner;

    SubjectHotPlaceRefreshListener(SubjectHotPlaceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.reloadClasses(true);
    }
}
