/*
 * Handles a tap on a day cell. For a selectable slot it records the slot's date as selected in the
 * month model, redraws the grid, then tells the DaySelectListener.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.view.View;
import android.widget.AdapterView;

class MonthItemClickListener implements AdapterView.OnItemClickListener {
    final MonthFragment fragment;

    MonthItemClickListener(MonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            Object data = parent.getItemAtPosition(position);
            // Null items and non-selectable slots are ignored, as is every tap when no listener is
            // set.
            if (data != null) {
                TimeSlot slot = (TimeSlot) data;
                if (slot.isSelectable()) {
                    fragment.provider.setSelectedDate(slot.getDate());
                    fragment.monthAdapter.notifyDataSetChanged();
                    fragment.listener.onDaySelected(slot);
                }
            }
        }
    }
}
