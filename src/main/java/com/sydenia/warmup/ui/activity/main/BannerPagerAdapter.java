/*
 * Feeds a ViewPager with one ImageView per SubjectClasses, showing each subject's cover. The
 * pager's destroyed pages go into a small pool that instantiateItem draws from, so each view is
 * created and wired to the shared BannerClickListener only once. setSubjects swaps the list, and
 * getItemPosition makes the pager rebuild every page.
 */
package com.sydenia.warmup.ui.activity.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.model.subject.SubjectClasses;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Package-visible so BannerClickListener can reach it.
     */
    OnSubjectClickListener listener;

    private List<SubjectClasses> subjects;

    private View.OnClickListener clickListener;
    private ArrayList<ImageView> recycledViews = new ArrayList<ImageView>(3);

    public BannerPagerAdapter(OnSubjectClickListener subjectListener) {
        listener = subjectListener;
        clickListener = new BannerClickListener(this);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and recreate all pages after
        // notifyDataSetChanged, so a new subject list is never shown in stale views.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        ImageView view;
        SubjectClasses subjectClasses = subjects.get(position);
        if (recycledViews.isEmpty()) {
            view = new ImageView(parent.getContext());
            view.setBackgroundResource(R.color.transparent);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(clickListener);
        } else {
            view = recycledViews.remove(0);
        }
        // The tag is what BannerClickListener reads back on click; pooled views get a new tag and
        // image but keep their original setup.
        view.setTag(subjectClasses);
        parent.addView(view);
        ImageHelper.display(AvatarHelper.getImageUrl(parent.getContext(), view,
                subjectClasses.getCover()), view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        ImageView view = (ImageView) object;
        parent.removeView(view);
        recycledViews.add(view);
    }

    public void setSubjects(List<SubjectClasses> data) {
        subjects = data;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
