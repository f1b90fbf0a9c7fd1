/*
 * Pull-to-refresh handler for the classes list; each refresh reloads the first page with the
 * current filters.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.lib.widget.RefreshListener;

class ClassesRefreshListener implements RefreshListener
{
    final SearchClassesFragment fragment;

    ClassesRefreshListener(SearchClassesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadFirstPage();
    }
}
