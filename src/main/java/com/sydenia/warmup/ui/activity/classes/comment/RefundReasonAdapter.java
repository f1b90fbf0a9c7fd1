/*
 * Backs a single-choice list of fixed reasons. toggleSelection selects a row or, if it is already
 * selected, clears it, then redraws. getView shows the selector icon only on the selected row, and
 * getSelectedReason returns that row's text or null when none is selected.
 */
package com.sydenia.warmup.ui.activity.classes.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;

public class RefundReasonAdapter extends BaseAdapter {

    final ReportActivity activity;
    private LayoutInflater inflater;
    private String[] reasons = new String[]{
            "", "", "", ""
    };
    /**
     * -1 means no row is selected; any other value is an index into reasons.
     */
    private int selectedPosition = -1;

    public RefundReasonAdapter(ReportActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    final String getSelectedReason() {
        return selectedPosition >= 0 ? reasons[selectedPosition] : null;
    }

    /**
     * Selecting 2 twice leaves -1; selecting 1 then 2 moves the mark to 2. The redraw updates
     * which icon is visible.
     */
    public void toggleSelection(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reasons.length;
    }

    @Override
    public Object getItem(int position) {
        return reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder holder;
        // A view is inflated and injected only when none is recycled, and the holder is stored in
        // its tag so later binds reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_refund_reason_item, parent, false);
            holder = new ReasonViewHolder(this);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReasonViewHolder) convertView.getTag();
        }
        // Hidden first because a recycled view may still show the icon from another row.
        holder.selectorIcon.setVisibility(View.GONE);
        if (selectedPosition == position) {
            holder.selectorIcon.setVisibility(View.VISIBLE);

        }
        holder.reasonText.setText(reasons[position]);
        return convertView;
    }
}
