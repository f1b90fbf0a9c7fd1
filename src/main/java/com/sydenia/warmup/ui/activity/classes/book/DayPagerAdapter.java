/*
 * Pager adapter with one MonthFragment page for each month in the MonthModel. Each created page is
 * stored in a sparse array by position and removed when destroyed, so getFragmentAt returns only
 * live pages. Pages report loaded times through a PagerTimesForwarder, which hands them to
 * loadListener so the month model can cache them and refresh the pager for pages near the current
 * one.
 */
package com.sydenia.warmup.ui.activity.classes.book;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.sydenia.warmup.model.classes.ClassesTimesModel;

public class DayPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    public static final String TAG = DayPagerAdapter.class.getSimpleName();
    MonthModel monthModel;
    /**
     * How many pages on each side of the current month count as near enough to refresh after a
     * load.
     */
    int offscreenLimit = 1;
    private SparseArray<MonthFragment> fragments = new SparseArray<>();
    private DaySelectListener callback;
    private CalendarLoadCallback forwardListener;
    private long classId;


    private ClassesTimesModel timesModel;

    CalendarLoadCallback loadListener = new PagerTimesListener(this);

    public DayPagerAdapter(android.support.v4.app.FragmentManager fm, long classId, MonthModel model, ClassesTimesModel timesModel, DaySelectListener callback) {
        super(fm);
        this.monthModel = model;
        this.callback = callback;
        this.forwardListener = forwardListener;
        this.classId = classId;
        this.timesModel = timesModel;
    }

    // -2: pages are always recreated when the data changes
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        MonthFragment fragment = MonthFragment.newInstance(classId, position, monthModel, null, callback, new PagerTimesForwarder(this));
        fragments.append(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return monthModel.getMonthCount();
    }

    public String getPageTitle(int position) {
        return monthModel.getTitle(position);
    }

    public int getLastIndex() {
        // Minus one because indices start at 0; with no months this returns -1.
        return monthModel.getMonthCount() - 1;
    }

    public MonthFragment getFragmentAt(int position) {
        return fragments.get(position);
    }

}
