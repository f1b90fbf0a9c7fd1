/*
 * Adapts the article list's selection callback to LearnedFragment, passing the article id and
 * image URL on to openArticle.
 */
package com.sydenia.warmup.ui.activity.main;

import com.sydenia.warmup.ui.classlist.ArticleSelectListener;

class ItemClickListener implements ArticleSelectListener {
    final LearnedFragment fragment;

    ItemClickListener(LearnedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onArticleSelected(long id, String imgUrl) {
        fragment.openArticle(id, imgUrl);
    }
}
