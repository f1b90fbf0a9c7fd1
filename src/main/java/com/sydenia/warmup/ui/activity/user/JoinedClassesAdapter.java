/*
 * Reuses the search-result class rows but replaces the cost text with the number of sign-ups. For
 * example, a class with 12 bookings shows "12人报名".
 */
package com.sydenia.warmup.ui.activity.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.ui.classlist.SearchClassesAdapter;
import com.sydenia.warmup.ui.classlist.SearchClassesListener;
import com.sydenia.warmup.ui.classlist.SearchClassesViewHolder;

/**
 * 显示报名人数的课程列表
 * <p/>
 */
public class JoinedClassesAdapter extends SearchClassesAdapter {

    public JoinedClassesAdapter(Context context, SearchClassesListener listener) {
        super(context, listener);
    }

    @Override
    protected void bindItem(int position, View convertView, ViewGroup parent, SearchClassesViewHolder holder) {
        // The base binding runs first so that this override writes the cost text last. A null item
        // keeps the base text.
        super.bindItem(position, convertView, parent, holder);
        Classes res = (Classes) getItem(position);
        if (res != null) {
            //显示报名人数状态
            holder.cost.setText(res.getBookedNum() + "人报名");
        }
    }

}
