/*
 * Feeds the home class list. Each class row shows a title, a line built from time, area and seat
 * counts, a cover image and a round teacher avatar. When showRecommend is on and there are at
 * least two classes, a banner row is inserted at position 2, holding a ViewPager of subjects and a
 * dot indicator; getCount, getItemViewType and adjustPosition together shift the class rows after
 * it. The banner view is created once and returned for every request of that row. Clicks on rows
 * and avatars go to the ClassesClickListener, which reads the Classes stored in the view tags.
 */
package com.sydenia.warmup.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.home.ClassesHomeModel;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.subject.SubjectClasses;
import com.sydenia.warmup.display.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassesAdapter2 extends BaseAdapter {

    public static final String TAG = ClassesAdapter2.class.getSimpleName();

    /**
     * Starts empty. setClasses stores the caller's list object itself, so appendClasses later adds
     * into that same list.
     */
    private List<Classes> classes = new ArrayList<Classes>(0);

    private Context context;

    /**
     * Created lazily in getView from the first parent's context.
     */
    private LayoutInflater inflater;

    private ClassesClickListener clickListener;
    /**
     * 推荐图
     */
    private View recommendView;
    /**
     * 滑动viewpage
     */
    private ViewPager pager;
    /**viewpage 底部指示灯*/
    ViewGroup cursorLayout;
    /**
     * 滑动图的模块
     */
    private BannerPagerAdapter recommendAdapter;
    /**
     * 当前选中的指示灯
     */
    View selectedDot;

    /**
     * On by default; the banner still appears only when there are at least two classes.
     */
    private boolean showRecommend = true;

    public ClassesAdapter2(final Context context, final ClassesClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Maps a list position to an index in classes. With the banner on, positions above 2 drop by
     * one for the banner row, while positions 0 and 1 map to themselves. For example, with 5
     * classes getCount is 6 and position 5 maps to index 4. The result is capped at getCount() -
     * 1.
     */
    private int adjustPosition(final int position) {
        if (showRecommend && position > 2) {
            final int result = position - 1;
            if (result >= getCount()) { return getCount() - 1; }
            return result;
        }
        return position;
    }

    /**
     * Starts the subject detail screen for a tapped banner subject, from the adapter's context.
     */
    void openSubject(SubjectClasses subjectClasses) {
        Intent intent = ActivityIntents.getSubjectDetailIntent(context, 1, subjectClasses.getId());
        context.startActivity(intent);
    }

    /**
     * Builds the banner view once and caches it, so later calls, including getView for the banner
     * row, return the same view. The page listener and BannerPagerAdapter are wired here, so
     * bindHome can rely on pager and recommendAdapter existing.
     */
    public View createRecommendView() {
        if (recommendView != null) { return recommendView; }
        recommendView = LayoutInflater.from(context).inflate(R.layout.fragment_classes_recommend, null);
        pager = (ViewPager) recommendView.findViewById(R.id.classes_recommend_viewpage);
        pager.setOnPageChangeListener(new RecommendPageListener(this));
        cursorLayout = (ViewGroup) recommendView.findViewById(R.id.classes_recommend_cursor_layout);
        recommendAdapter = new BannerPagerAdapter(new RecommendSubjectListener(this));
        pager.setAdapter(recommendAdapter);
        return recommendView;
    }

    /**
     * Loads the home's subjects into the banner and rebuilds the dot row with one dot per subject,
     * marking the dot for the pager's current page. For example, three subjects with the pager on
     * page 0 give three dots with the first selected. A null subject list leaves the banner as it
     * was; with exactly one subject the dots are hidden.
     */
    public void bindHome(final ClassesHomeModel home) {
        createRecommendView();
        List<SubjectClasses> subjectClasses = home.getSubjectClassesList();
        if (subjectClasses == null) { return; }
        recommendAdapter.setSubjects(subjectClasses);
        cursorLayout.removeAllViews();
        int count = subjectClasses.size();
        // When the current page index is not below count, no dot is marked and selectedDot keeps
        // its previous value.
        int selectedIndex = pager.getCurrentItem();
        if (count == 1) {
            cursorLayout.setVisibility(View.GONE);
        } else {
            cursorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.fragment_classes_recommend_cursor, cursorLayout, false);
                cursorLayout.addView(view);
                if (selectedIndex == i) {
                    selectedDot = view;
                    view.setSelected(true);
                }
            }
        }
    }

    public void setClasses(final List<Classes> classes) {
        this.classes = classes;
        notifyDataSetChanged();
    }

    /**
     * Changing this changes the row count and view types, so the list is notified.
     */
    public void setShowRecommend(final boolean show) {
        showRecommend = show;
        notifyDataSetChanged();
    }

    /**
     * Adds in place to the list last given to setClasses.
     */
    public void appendClasses(final List<Classes> classes) {
        this.classes.addAll(classes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = classes.size();
        // The banner adds one row at position 2, so it needs at least two classes before it. A
        // shorter list shows no banner.
        if (showRecommend && count >= 2) { return count + 1; }
        return count;
    }

    /**
     * No item objects or ids are exposed; click handling reads the Classes from view tags instead.
     */
    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    /**
     * Class rows are inflated once and then reused through convertView, with the ClassItemHolder
     * in the default tag. The Classes is stored under R.id.viewtag_classes on the row and as the
     * plain tag of the teacher icon, which is how ClassesClickListener tells a teacher tap from a
     * row tap.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View result = null;
        switch (getItemViewType(position)) {
            case 0: {
                ClassItemHolder holder = null;
                if (convertView == null) {
                    result = inflater.inflate(R.layout.classes_list_item_padding, null);
                    holder = new ClassItemHolder(this);
                    ViewInjector.inject(holder, result);
                    // Listeners are attached only at inflation; reused rows keep them, and only
                    // the tags change on each bind.
                    result.setOnClickListener(clickListener);
                    holder.teacherIcon.setOnClickListener(clickListener);
                    result.setTag(holder);
                } else {
                    result = convertView;
                    holder = (ClassItemHolder) result.getTag();
                }
                // Skips the banner row; with the banner on, position 3 reads classes index 2.
                final int pos = adjustPosition(position);
                final Classes cls = classes.get(pos);
                result.setTag(R.id.viewtag_classes, cls);
                holder.teacherIcon.setTag(cls);

                holder.title.setText(cls.getTitle());

                // Parts are joined with "/": the time text, then the area, then a count chosen by
                // kind.
                final StringBuilder text = new StringBuilder();
                final String gender = AvatarHelper.formatTime(cls);
                if (!TextUtils.isEmpty(gender)) {
                    text.append(gender);
                }
                final String area = cls.getArea();
                if (!TextUtils.isEmpty(area)) {
                    text.append("/");
                    text.append(area);
                }
                // Kind 1 always adds the remaining count with its label; kind 2 adds the booked
                // count only when it is above zero; any other kind adds nothing.
                if (cls.getKind() == 1) {
                    text.append("/");
                    text.append("剩余:");
                    text.append(String.valueOf(cls.getRemainNum()));
                } else if (cls.getKind() == 2) {
                    // 预定人数为0时不显示
                    if (cls.getBookedNum() > 0) {
                        text.append("/");
                        text.append(String.valueOf(cls.getBookedNum()));
                        text.append("人参加");
                    }

                }
                holder.time.setText(text.toString());

                ImageHelper
                        .display(AvatarHelper.getImageUrl(parent.getContext(), holder.image, cls.getImages()),
                                holder.image);
                ImageHelper.displayCircle(AvatarHelper.getImageUrl(parent.getContext(), holder.teacherIcon,
                        cls.getUser().getAvatar(), true, false), holder.teacherIcon);
            } break;
            case 1:
                // The banner row always uses the single cached view, so convertView is ignored.
                result = createRecommendView();
                break;
            default:
                result = convertView;
        }

        return result;
    }

    /**
     * Must cover every value getItemViewType returns: 2 with the banner on, 1 without.
     */
    @Override
    public int getViewTypeCount() {
        return showRecommend ? 2 : 1;
    }

    @Override
    public int getItemViewType(final int position) {
        // Position 2 is requested only when getCount added the banner row, that is with two or
        // more classes.
        if (showRecommend && position == 2) { return 1; }
        return 0;
    }

}
