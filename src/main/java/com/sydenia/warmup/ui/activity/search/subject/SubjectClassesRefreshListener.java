/*
 * Pull-to-refresh hook that reloads the first page with reset true, so the refresh callback closes
 * the pull header when done.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import com.sydenia.lib.widget.RefreshListener;

class SubjectClassesRefreshListener implements RefreshListener {
    final SubjectClassesFragment owner;

    SubjectClassesRefreshListener(SubjectClassesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.reloadClasses(true);
    }
}
