/*
 * Pull-to-refresh handler for the article list; each refresh reloads the first page, which
 * replaces the rows shown.
 */
package com.sydenia.warmup.ui.activity.search;

import com.sydenia.lib.widget.RefreshListener;

class ArticleRefreshListener implements RefreshListener
{
    final SearchArticleFragment fragment;

    ArticleRefreshListener(SearchArticleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadFirstPage();
    }
}
