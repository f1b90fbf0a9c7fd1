/*
 * Pager adapter for hot-place recommendations. It keeps each item's like flag and like count in
 * step when the like state changes, and builds one recommendation page per item through
 * ClassesRecommendItemFragment.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sydenia.warmup.model.subject.SubjectClassesRecommend;
import com.sydenia.warmup.model.subject.SubjectHotPlaceRecommend;

import java.util.List;

public class HotPlacePagerAdapter extends SubjectPagerAdapter<SubjectHotPlaceRecommend> {

    public HotPlacePagerAdapter(FragmentManager fm, Context context, int specialType, RecommendItemListener listener) {
        super(fm, context, specialType, listener);
    }

    @Override
    protected void updateLike(int position, boolean isLike) {
        SubjectHotPlaceRecommend item = getItems().get(position);
        // Read before the update so the count moves only on a real change. False to true adds one,
        // true to false subtracts one, and the same value leaves the count alone. For example, a
        // count of 7 with wasLike false and isLike true becomes 8.
        boolean wasLike = item.getIs_like();
        if (item != null) {
            item.setIs_like(isLike);
        }
        if (isLike && !wasLike) {
            item.setLike_count(item.getLike_count() + 1);
        } else if (!isLike && wasLike) {
            item.setLike_count(item.getLike_count() - 1);
        }
        // Because getItemPosition returns POSITION_NONE, every page is rebuilt and shows the new
        // count.
        notifyDataSetChanged();
    }

    @Override
    protected Fragment createItemFragment(int position) {
        List items = getItems();
        // Passes the data size (without the loading page) and the position, so the page knows
        // where it sits in the list.
        return ClassesRecommendItemFragment.newInstance((SubjectClassesRecommend) items.get(position), getDataSize(), position , getSpecialType(), listener);
    }

}
