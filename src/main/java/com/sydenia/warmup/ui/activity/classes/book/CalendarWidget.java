package com.sydenia.warmup.ui.activity.classes.book;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.model.classes.ClassesTimesModel;

import java.util.Date;

/**
 * Booking calendar: a month title over a pager of MonthFragments, one page per month of its
 * MonthModel. A tap on a selectable day goes to the DaySelectListener.
 */
public class CalendarWidget extends Fragment {
    private long classesId;
    private MonthModel monthModel;
    private DaySelectListener listener;
    DayPagerAdapter adapter;
    private TextView titleText;

    /**
     * Arguments are kept on fields, as MonthFragment does. A non-null date starts out selected;
     * a null date opens on the current month with no day selected.
     */
    public static CalendarWidget newInstance(long classesId, ClassesTimesModel timesModel, Date date,
                                             DaySelectListener listener) {
        CalendarWidget widget = new CalendarWidget();
        widget.classesId = classesId;
        widget.monthModel = new MonthModel(date, timesModel);
        if (date != null) {
            widget.monthModel.setSelectedDate(date);
        }
        widget.listener = listener;
        return widget;
    }

    public void setSelectable(boolean selectable) {
        monthModel.setSelectable(selectable);
    }

    public MonthModel getSelectedMonth() {
        return monthModel;
    }

    /**
     * The model the month pages build their days from; updateTimes on it redraws them.
     */
    public MonthModel buildDays() {
        return monthModel;
    }

    final void showTitle() {
        if (titleText != null && adapter != null) {
            titleText.setText(adapter.getPageTitle(monthModel.getCurrentIndex()));
        }
    }

    /**
     * Lets the shown month and its neighbours bind the times now cached for them.
     */
    final void reloadPages() {
        showTitle();
        for (int i = monthModel.getCurrentIndex() - 1; i <= monthModel.getCurrentIndex() + 1; i++) {
            MonthFragment fragment = adapter.getFragmentAt(i);
            if (fragment != null && fragment.getView() != null) {
                fragment.loadMonth(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A copy that the system recreates has lost its fields; its host puts a new calendar in
        // place once the times load, so this one shows nothing and takes no room.
        if (monthModel == null) {
            View empty = new View(getActivity());
            empty.setVisibility(View.GONE);
            return empty;
        }
        View view = inflater.inflate(R.layout.fragment_classes_book_calendar, container, false);
        titleText = (TextView) view.findViewById(R.id.classes_book_calendar_title);
        ViewPager pager = (ViewPager) view.findViewById(R.id.classes_book_calendar_pager);
        // Month pages are children of this fragment.
        adapter = new DayPagerAdapter(getChildFragmentManager(), classesId, monthModel,
                monthModel.getTimesModel(), listener);
        pager.setOffscreenPageLimit(adapter.offscreenLimit);
        pager.setAdapter(adapter);
        pager.setCurrentItem(monthModel.getCurrentIndex(), false);
        pager.addOnPageChangeListener(new CalendarPageListener(this));
        monthModel.setRefreshListener(new CalendarRefreshTask(this));
        showTitle();
        return view;
    }

    /**
     * A newly shown month is marked as wanted, and its page loads it if it has no times yet.
     */
    final void onMonthSelected(int position) {
        monthModel.setCurrentIndex(position);
        showTitle();
        MonthFragment fragment = adapter.getFragmentAt(position);
        if (fragment != null && fragment.getView() != null) {
            fragment.loadMonth(false);
        }
    }
}
