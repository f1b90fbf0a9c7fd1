/*
 * Pull-to-refresh handler for the user list; each refresh reloads the first page of results.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.lib.widget.RefreshListener;

class UserRefreshListener implements RefreshListener
{
    final SearchUserFragment fragment;

    UserRefreshListener(SearchUserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadFirstPage();
    }
}
