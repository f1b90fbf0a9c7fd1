/*
 * Callback that receives a selected article's id and its user's name, which may be null.
 */
package com.sydenia.warmup.ui.classlist;

public interface ArticleSelectListener {
    void onArticleSelected(long id, String userName);
}
