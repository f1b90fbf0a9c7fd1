/*
 * Lists preset refund reasons, with at most one selected. RefundReasonClickListener passes row
 * taps to toggleSelection, which updates selectedPosition and redraws. getView shows a row's
 * selector image only at that position. UserRefundActivity reads getSelectedReason when the user
 * submits.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;

import java.util.ArrayList;
import java.util.List;

public class RefundReasonAdapter extends BaseAdapter {

    final UserRefundActivity activity;
    private List<String> reasons = new ArrayList<String>(0);
    private Context context;
    private RefundReasonHolder holder;
    /**
     * -1 means no reason is selected; any other value is an index into reasons.
     */
    private int selectedPosition = -1;


    public RefundReasonAdapter(UserRefundActivity activity, Context context, List reasonList) {
        super();
        this.activity = activity;
        this.context = context;
        this.reasons = reasonList;
    }

    /**
     * Null when nothing is selected, which submitRefund treats as no chosen reason.
     */
    final String getSelectedReason () {
        return (selectedPosition >= 0) ? reasons.get(selectedPosition) : null;
    }

    // Selecting the already selected row clears the selection
    public void toggleSelection (int position) {
        // For example, with row 2 selected, tapping row 3 selects row 3, and tapping row 2 again
        // sets -1.
        if (selectedPosition != position) {
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return reasons.size() > 0 ? reasons.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return reasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = (View) activity.inflate2(R.layout.activity_refund_reason_item, parent, false);
            holder = new RefundReasonHolder(this);
            ViewInjector.inject(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RefundReasonHolder) view.getTag();
        }
        // The selector is hidden first, so a recycled row does not keep the mark from a different
        // position.
        holder.selectorView.setVisibility(View.GONE);
        if (selectedPosition == position) {
            holder.selectorView.setVisibility(View.VISIBLE);
        }
        holder.reasonView.setText(reasons.get(position));
        return view;

    }
}
