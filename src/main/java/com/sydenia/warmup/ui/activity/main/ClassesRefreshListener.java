/*
 * Starts a first-page reload of ClassesFragment when the list header triggers a refresh.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.lib.widget.RefreshListener;

class ClassesRefreshListener implements RefreshListener {

    final ClassesFragment owner;

    ClassesRefreshListener(final ClassesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refresh();
    }
}
