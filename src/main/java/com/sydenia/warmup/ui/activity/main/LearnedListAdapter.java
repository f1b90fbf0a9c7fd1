/*
 * Reuses LearnedArticleAdapter for this tab and only picks the article_list_item layout for every
 * view type; item selection is reported through the given ArticleSelectListener.
 */
package com.sydenia.warmup.ui.activity.main;

import android.content.Context;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.classlist.ArticleSelectListener;
import com.sydenia.warmup.ui.classlist.LearnedArticleAdapter;

class LearnedListAdapter extends LearnedArticleAdapter {

    public LearnedListAdapter(Context context, ArticleSelectListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.article_list_item;
    }
}
