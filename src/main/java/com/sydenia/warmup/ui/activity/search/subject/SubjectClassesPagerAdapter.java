/*
 * Pager adapter for classes recommends. It builds a ClassesRecommendFragment for each position and
 * keeps the like state and like count on the items in step when a like is toggled.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.sydenia.warmup.model.subject.SubjectClassesRecommend;

public class SubjectClassesPagerAdapter extends SubjectPagerAdapter<SubjectClassesRecommend> {
    public static final String TAG = SubjectClassesPagerAdapter.class.getSimpleName();
    public SubjectClassesPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, Context context, int specialType, RecommendItemListener listener) {
        super(fragmentManager, context, specialType, listener);
    }

    @Override
    protected void updateLike(int position, boolean isUp) {
        SubjectClassesRecommend item = getItems().get(position);
        boolean wasLike = item.getIs_like();
        if (item != null) {
            item.setIs_like(isUp);
        }
        // The count moves only when the state flips. Liking an unliked item with 4 likes makes it
        // 5, while setting the same state again leaves the count alone. notifyDataSetChanged then
        // refreshes the pages.
        if (isUp && !wasLike) {
            item.setLike_count(item.getLike_count() + 1);
        } else if (!isUp && wasLike) {
            item.setLike_count(item.getLike_count() - 1);
        }
        notifyDataSetChanged();
    }

    @Override
    protected Fragment createItemFragment(int position) {
        // Each page receives the current data size for its page indicator, plus the shared
        // specialType and listener.
        return ClassesRecommendFragment.newInstance(getItems().get(position),getDataSize(),position,getSpecialType(),listener);
    }
}
