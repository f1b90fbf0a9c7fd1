/*
 * Click handler for the remove control of one search-history row, fixed to that row's position.
 */
package com.sydenia.warmup.ui.activity.search;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener
{
    final SearchHistoryAdapter adapter;

    final int position;

    RemoveItemClickListener(SearchHistoryAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The item is read by position before removeItem runs, because after removal that position
        // can point to a different row.
        adapter.history.remove(adapter.getItem(position));
        adapter.removeItem(position);
    }
}
