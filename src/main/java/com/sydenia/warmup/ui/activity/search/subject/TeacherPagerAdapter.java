/*
 * Pager adapter for teacher recommendations. It builds one TeacherRecommendFragment per item and
 * keeps each item's like flag and like count in step when the like state changes.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sydenia.warmup.model.subject.SubjectTeacherRecommend;

public class TeacherPagerAdapter extends SubjectPagerAdapter<SubjectTeacherRecommend> {

    public static final String TAG = TeacherPagerAdapter.class.getSimpleName();

    public TeacherPagerAdapter(FragmentManager fm, Context context, int specialType, RecommendItemListener listener) {
        super(fm, context, specialType, listener);
    }

    @Override
    protected void updateLike(int position, boolean isLike) {
        SubjectTeacherRecommend item = getItems().get(position);
        // Read before the update so the count moves only on a real change. For example, a count of
        // 12 with wasLike true and isLike false becomes 11; the same value leaves 12.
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
        // like state.
        notifyDataSetChanged();
    }

    @Override
    protected Fragment createItemFragment(int position) {
        // Passes the data size (without the loading page) and the position along with the shared
        // listener.
        return TeacherRecommendFragment.newInstance(getItems().get(position), getDataSize(), position, getSpecialType(), listener);
    }

}
