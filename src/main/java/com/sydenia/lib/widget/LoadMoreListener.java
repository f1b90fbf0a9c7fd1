/*
 * Callback that tryLoadMore invokes after switching the footer to its loading state.
 */
package com.sydenia.lib.widget;

public interface LoadMoreListener {

    void onLoadMore();
}
