/*
 * Adapter for article search results; it adds nothing to LearnedArticleAdapter and only passes on
 * the context and selection listener.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Context;

import com.sydenia.warmup.ui.classlist.ArticleSelectListener;
import com.sydenia.warmup.ui.classlist.LearnedArticleAdapter;

public class ArticleAdapter extends LearnedArticleAdapter
{
    public ArticleAdapter(Context context, ArticleSelectListener listener)
    {
        super(context, listener);
    }
}
