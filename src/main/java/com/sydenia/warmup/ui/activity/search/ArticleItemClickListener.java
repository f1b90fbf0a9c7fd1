package com.sydenia.warmup.ui.activity.search;

import com.sydenia.warmup.ui.classlist.ArticleSelectListener;

/**
 * Opens the article detail screen; the image argument is ignored.
 */
class ArticleItemClickListener implements ArticleSelectListener
{
    final SearchArticleFragment fragment;

    ArticleItemClickListener(SearchArticleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onArticleSelected(long articleId, String articleImage)
    {
        fragment.openArticle(articleId);
    }
}
