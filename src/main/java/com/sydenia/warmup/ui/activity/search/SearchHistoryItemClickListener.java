package com.sydenia.warmup.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * Turns a tap on a history row into a new search. It takes that row's keyword from the fragment's
 * adapter and passes it to search, which records it again and opens the results.
 */
class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHistoryFragment fragment;

    SearchHistoryItemClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.search((String) fragment.adapter.getItem(position));
    }
}
