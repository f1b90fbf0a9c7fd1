/*
 * List adapter for the bills screen. setBills swaps in the list it is given, without copying it,
 * and redraws. getView inflates a row once, caches a BillItemHolder in the row's tag and binds the
 * bill at that position.
 */
package com.sydenia.warmup.ui.activity.user.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.user.UserBill;

import java.util.ArrayList;
import java.util.List;

public class UserBillsAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before the first setBills.
     */
    private List<UserBill> bills= new ArrayList<UserBill>(0);
    private Context context;
    private LayoutInflater inflater;

    public UserBillsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setBills(List<UserBill> bills) {
        this.bills = bills;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the bill ids, not positions.
        return bills.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_user_bills_teacher_item, parent, false);
            holder = new BillItemHolder(this);
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder from its tag instead of injecting the views again.
            holder = (BillItemHolder) convertView.getTag();
        }
        holder.bind(bills.get(position));
        return convertView;
    }
}
