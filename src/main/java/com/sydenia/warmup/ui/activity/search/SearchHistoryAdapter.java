/*
 * Shows a list of saved search keywords. updateHistory stores the history and replaces the
 * adapter's items with its keys. bindView fills each row's keyword text and gives the row's clear
 * button a RemoveItemClickListener that carries the row's position.
 */
package com.sydenia.warmup.ui.activity.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.model.search.SearchHistory;
import com.sydenia.warmup.ui.ItemListAdapter;
import com.sydenia.warmup.ui.ViewHolder;

class SearchHistoryAdapter extends ItemListAdapter<String> {
    /**
     * The history from the last updateHistory call. It is null until that method first runs.
     */
    SearchHistory history;
    final SearchHistoryFragment fragment;
    public SearchHistoryAdapter(SearchHistoryFragment fragment, Context context) {
        super(context, null);
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.fragment_search_history_item;
    }

    @Override
    public View bindView(int position, View contentView, ViewHolder holder) {
        TextView keywordView = (TextView)holder.findView(R.id.search_history_key);
        keywordView.setText(getItem(position));
        TextView clearView = (TextView)holder.findView(R.id.search_history_clear);
        // A new listener is made on every bind, so the position it holds always matches the row's
        // current binding.
        clearView.setOnClickListener(new RemoveItemClickListener(this, position));
        return contentView;
    }

    public void  updateHistory(SearchHistory history) {
        this.history = history;
        // The rows come from the keys the history returns.
        replaceAll(history.getKeys());
    }

}
