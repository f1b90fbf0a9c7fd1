/*
 * Base for a list footer that shows load-more progress. Before attach, a subclass sets a layout
 * with setFooterLayout. attach inflates that layout, hides it and adds it to the RefreshListView
 * as a non-selectable footer. tryLoadMore enters LOADING, shows the footer and calls the
 * LoadMoreListener. showRetry and hideFooter end the load and clear the list's loading flag.
 * Subclasses render each state through the abstract onShow callbacks.
 */
package com.sydenia.lib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sydenia.lib.log.Logger;

public abstract class LoadMoreFooter {

    private static final int LOADING = 1;
    private static final int LOAD_FAILED = 2;
    private static final int IDLE = 3;

    private LoadMoreListener listener;
    private View footerView;
    int loadState = IDLE;
    private RefreshListView listView;
    private int layoutResId = -1;

    public abstract void onShowLoadMore(View footerView);

    public abstract void onShowRetry(View footerView);

    public abstract void onShowNoMoreData(View footerView);

    public void onFooterCreated(View footerView) {
    }

    /**
     * Throws IllegalArgumentException when no layout was set, because footerView stays null. It
     * must run before any load call, since the others use footerView and listener without null
     * checks.
     */
    final void attach(RefreshListView listView, LoadMoreListener listener, Context context) {
        this.listView = listView;
        this.listener = listener;
        if (layoutResId != -1)
            footerView = LayoutInflater.from(context).inflate(layoutResId, null);
        if (footerView == null) {
            throw new IllegalArgumentException("please setView!");
        }
        footerView.setVisibility(View.GONE);
        this.listView.addFooterView(footerView, null, false);
        onFooterCreated(footerView);
    }

    void tryLoadMore(boolean isReset) {
        Logger.debug("RefreshMore", "loadMore:" + isReset);
        // A reset request, or a load already in progress, returns without effect, so repeated
        // scroll triggers cause only one onLoadMore until showRetry or hideFooter changes the
        // state.
        if (isReset || loadState == LOADING) {
            return;
        }
        loadState = LOADING;
        onShowLoadMore(footerView);
        footerView.setVisibility(View.VISIBLE);
        listener.onLoadMore();
    }

    /**
     * Leaves the footer visible in the failed state so the retry UI stays on screen. A later
     * loadMore can start again because the state is no longer LOADING.
     */
    final void showRetry() {
        loadState = LOAD_FAILED;
        onShowRetry(footerView);
        ((RefreshListView) listView).loading = false;
    }

    final void hideFooter() {
        loadState = IDLE;
        footerView.setVisibility(View.GONE);
        // onShowNoMoreData runs after the footer is already hidden.
        onShowNoMoreData(footerView);
        ((RefreshListView) listView).loading = false;
    }

    public void loadMore() {
        tryLoadMore(false);
    }

    public final void setFooterLayout(int layout) {
        layoutResId = layout;
    }
}
