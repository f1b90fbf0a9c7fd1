/*
 * One page of the booking calendar, showing a month grid of TimeSlot days. Lifecycle order
 * matters: onCreate builds the api and state layout, onCreateView builds monthData without times,
 * and onViewCreated calls loadMonth, which returns early while monthData is null. Fetched times go
 * to bookingCallback, and the grid is rebound only through setTimes or a cached model.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.sydenia.lib.log.Logger;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.ClassesApi;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.ui.StateLayout;
import com.sydenia.warmup.ui.StateLayoutBuilder;
import com.sydenia.warmup.ui.web.BaseFragment;

public class MonthFragment extends BaseFragment {

    int pageIndex;
    MonthModel provider;
    DaySelectListener listener;
    MonthGridAdapter monthAdapter;
    CalendarLoadCallback bookingCallback;
    StateLayout loadingView;
    MonthCalendar monthData;
    ClassesTimesModel timesModel = null;
    private ClassesApi bookingApi;
    private long classesId;

    public static MonthFragment newInstance(long classesId, int pageIndex,
                                            MonthModel provider,
                                            ClassesTimesModel timesModel,
                                            DaySelectListener listener,
                                            CalendarLoadCallback callback) {
        MonthFragment fragment = new MonthFragment();
        fragment.classesId = classesId;
        fragment.pageIndex = pageIndex;
        fragment.provider = provider;
        fragment.listener = listener;
        fragment.bookingCallback = callback;
        return fragment;
    }

    private void loadTimes() {
        // Cancels this fragment's pending requests before asking the server for this month's
        // times, with the month sent one-based.
        bookingApi.cancelAll();
        bookingApi.getClassTimes(classesId, monthData.getYear(), monthData.getMonth() + 1, new MonthTimesCallback(this));
    }

    private void bindMonth() {
        loadingView.showContent();
        // monthData is rebuilt from pageIndex with the current timesModel rather than reused, so
        // the cells reflect the fetched times.
        monthData = provider.createMonth(pageIndex, timesModel);
        monthAdapter.setDays(monthData.buildDays());
    }

    public void refreshGrid() {
        if (monthAdapter != null) {
            monthAdapter.notifyDataSetChanged();
        }
    }

    public void setTimes(ClassesTimesModel timesModel) {
        this.timesModel = timesModel;
        bindMonth();
    }

    /**
     * Three paths: a forced refresh always requests; a cached month with stored times binds at
     * once, or shows loading and requests when the cache yields null; an uncached month only shows
     * the loading state.
     */
    public void loadMonth(boolean isForceRefresh) {
        if (provider == null || monthData == null) {
            return;
        }
        boolean isCache = provider.isCached(monthData.getFirstDay());
        // A forced refresh leaves the current view as it is while the request runs.
        if (isForceRefresh) {
            loadTimes();
        } else if (isCache) {
            timesModel = provider.getTimes(monthData.getFirstDay());
            if (timesModel != null) {
                bindMonth();
            } else {
                loadingView.showLoading();
                loadTimes();
            }
        } else {
            // No request is made here for an uncached month.
            loadingView.showLoading();
        }
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        bookingApi = new ClassesApi(getActivity());
        bookingApi.setTag(this);
        loadingView = new StateLayoutBuilder(getActivity()).build();
        loadingView.setRetryListener(new ClassesMonthRetryListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = loadingView.createViewWithState(R.layout.fragment_classes_book_month, false);

        GridView monthGrid = (GridView) rootView.findViewById(R.id.classes_book_month_gridview);
        monthGrid.setOnItemClickListener(new MonthItemClickListener(this));

        // When provider is null, monthData stays null and loadMonth does nothing.
        if (provider == null) {
            Logger.debug("test", "calendar is null");
        } else {
            // monthData is created without times so the grid has a month to draw before any data
            // arrives.
            monthData = provider.createMonth(pageIndex, null);
        }
        monthAdapter = new MonthGridAdapter(getActivity(), provider, monthData);
        monthGrid.setAdapter(monthAdapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests when the view goes away.
        bookingApi.cancelAll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the grid when the page is shown or hidden, picking up any change to the selected
        // date held by provider.
        refreshGrid();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadMonth(false);
    }
}
