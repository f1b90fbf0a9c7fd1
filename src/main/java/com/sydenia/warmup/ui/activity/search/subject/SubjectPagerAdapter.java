/*
 * Base pager adapter that shows a list of recommendations as one fragment per item. While hasMore
 * is true, it adds a final LoadingFragment page. setItems, appendItems and setHasMore each call
 * notifyDataSetChanged, and because getItemPosition returns POSITION_NONE, every page is then
 * rebuilt. setPrimaryItem records the selected position and notifies pages that implement
 * SelectedPageListener. Subclasses build the item pages and apply like changes.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SubjectPagerAdapter<T> extends FragmentStatePagerAdapter {

    protected float blurRadius = 25f;

    /**
     * 1f makes each page take the full pager width.
     */
    private float pageWidth = 1f;

    /**
     * Starts true, so before any data arrives getCount is 1 and only the loading page shows.
     */
    private boolean hasMore = true;
    
    private List<T> items;

    protected RecommendItemListener listener;

    /**
     * Starts at -1 so the first primary page always differs and triggers onPageSelected.
     */
    private int selectedPosition = -1;

    private Context context;

    private int specialType;

    public SubjectPagerAdapter(FragmentManager fm,Context context, int specialType, RecommendItemListener listener) {
        super(fm);
        this.specialType = specialType;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // position none: every page is recreated when the data changes
        return -2;
    }

    protected abstract void updateLike(int position, boolean isLike);

    @Override
    public Fragment getItem(int position) {
        // The loading page is always last while more data exists. For example, with 4 items and
        // hasMore true, position 4 is the LoadingFragment.
        if (hasMorePage() && position == getCount() - 1) {
            return LoadingFragment.newInstance();
        }else {
            return createItemFragment(position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list itself, not a copy, so later appendItems calls add into that
        // same list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (hasMorePage()) {
            // With more data, the count is the items plus one loading page: 3 items give 4, and
            // null gives 1. Without more data, 3 items give 3 and null gives 0.
            return items == null ? 1 : items.size() + 1;
        }else {
            return items == null ? 0 : items.size();
        }
    }

    protected abstract Fragment createItemFragment(int position);
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Fires only when the position changes, so repeated setPrimaryItem calls for the same page
        // do not repeat onPageSelected. Pages that don't implement SelectedPageListener leave
        // selectedPosition unchanged.
        if (object instanceof SelectedPageListener && selectedPosition != position) {
            selectedPosition = position;
            ((SelectedPageListener) object).onPageSelected();
        }
    }

    public void appendItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        // The items argument must not be null, since addAll is called on it directly.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSpecialType() {
        return specialType;
    }

    public boolean hasMorePage() {
        return hasMore;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * The number of items, without the loading page.
     */
    public int getDataSize() {
        return items == null ? 0 : items.size();
    }
}
