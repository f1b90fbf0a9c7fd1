/*
 * Pager page that shows one teacher recommend, without the book count the classes pages have.
 * newInstance puts the recommend, list size, position and specialType into the arguments and sets
 * the listener on the instance. onCreate restores the arguments, onCreateView inflates, injects
 * the views and attaches the click handler, and onViewCreated runs bindData. The cover loads via
 * TeacherCoverLoadListener, which stores the URL and bitmap here and calls onPageSelected so the
 * listener gets the cover.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.subject.SubjectTeacherRecommend;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.web.BaseFragment;

public class TeacherRecommendFragment extends BaseFragment implements SelectedPageListener {
    @BindView(resId = R.id.search_recommend_img)
    private ImageView coverView;
    @BindView(resId = R.id.search_recommend_title)
    private TextView titleView;
    @BindView(resId = R.id.search_recommend_intro)
    private TextView introView;
    @BindView(resId = R.id.search_recommend_page_indicator)
    private TextView pageIndexView;
    @BindView(resId = R.id.search_recommend_up_num)
    private TextView upNumView;
    SubjectTeacherRecommend recommend;
    int position;
    private int size;
    int specialType;
    /**
     * Kept only on the instance, not in the arguments. A fragment restored by the framework
     * therefore has a null listener and skips clicks and cover reports.
     */
    RecommendItemListener listener;
    /**
     * imageUrl and bitmap are null until TeacherCoverLoadListener receives the loaded cover.
     */
    String imageUrl;
    Bitmap bitmap;

    public static Fragment newInstance(SubjectTeacherRecommend recommend, int size, int pos, int specialType, RecommendItemListener listener) {
        TeacherRecommendFragment frag = new TeacherRecommendFragment();
        Bundle args = new Bundle();
        args.putInt("param_special_type",specialType);
        args.putSerializable("param_recommend",recommend);
        args.putInt("param_size",size);
        args.putInt("param_position",pos);
        frag.listener = listener;
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.recommend = (SubjectTeacherRecommend) args.getSerializable("param_recommend");
        this.position = args.getInt("param_position");
        this.size = args.getInt("param_size");
        this.specialType = args.getInt("param_special_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search_recommend_vp_item,container,false);
        // Injection must happen before bindData, which fills every annotated view.
        ViewInjector.inject(this,view);
        view.setOnClickListener(new TeacherRecommendClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    @Override
    public void onPageSelected() {
        // Can be called when the cover arrives and again on page selection. It does nothing while
        // the bitmap is missing or no listener exists.
        if (bitmap != null && listener != null) {
            listener.onCoverLoaded(position, imageUrl, bitmap);
        }
    }

    public void bindData() {
        if (recommend != null) {
            // The cover URL comes from AvatarHelper using the activity, the target view and the
            // teacher's cover field.
            String url = AvatarHelper.getImageUrl(getActivity(), coverView, recommend.getCover());
            ImageHelper.displayWithListener(url,coverView,new TeacherCoverLoadListener(this));
            titleView.setText(recommend.getTitle());
            introView.setText(recommend.getTitle_sub());
            // The indicator is 1-based: position 0 of a size-3 list shows 1/3.
            pageIndexView.setText(String.valueOf(position + 1) + "/" + String.valueOf(size));
            upNumView.setText(String.valueOf(recommend.getLike_count()));
            // The like view is shown as selected when the item is liked.
            upNumView.setSelected(recommend.getIs_like());
        }
    }
}
