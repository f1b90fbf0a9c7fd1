/*
 * Pull-to-refresh handler that reloads JoinedClassesFragment2 from its first page through
 * loadFirstPage.
 */
package com.sydenia.warmup.ui.activity.user;

import com.sydenia.lib.widget.RefreshListener;

/**
 * 刷新课程
 * <p/>
 */
class ClassRefreshListener implements RefreshListener {

    final JoinedClassesFragment2 fragment;

    ClassRefreshListener(JoinedClassesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFirstPage();
    }
}
