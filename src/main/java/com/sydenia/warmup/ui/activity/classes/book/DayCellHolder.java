/*
 * Holder for one month-grid cell whose fields ViewInjector fills by resource id; MonthGridAdapter
 * sets contentView to the cell root before injecting.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.view.View;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.R;

class DayCellHolder {
    @BindView(resId = R.id.content)
    public View contentView;
    @BindView(resId = R.id.classes_book_lable)
    public View labelView;
    @BindView(resId = R.id.classes_book_month_day)
    public TextView dayText;

}
