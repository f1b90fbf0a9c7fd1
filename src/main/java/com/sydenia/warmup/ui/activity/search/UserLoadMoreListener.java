/*
 * Load-more handler for the user list; it asks the fragment for the page after pageIndex.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.lib.widget.LoadMoreListener;

class UserLoadMoreListener implements LoadMoreListener
{
    final SearchUserFragment fragment;

    UserLoadMoreListener(SearchUserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore()
    {
        fragment.loadPage(fragment.pageIndex + 1);
    }
}
