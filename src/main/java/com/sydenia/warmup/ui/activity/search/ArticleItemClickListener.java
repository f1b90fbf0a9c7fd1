package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.ui.classlist.ArticleSelectListener;

/**
 * Opens the article detail screen, titled with the author's name.
 */
class ArticleItemClickListener implements ArticleSelectListener
{
    final SearchArticleFragment fragment;

    ArticleItemClickListener(SearchArticleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onArticleSelected(long articleId, String userName)
    {
        fragment.openArticle(articleId, userName);
    }
}
