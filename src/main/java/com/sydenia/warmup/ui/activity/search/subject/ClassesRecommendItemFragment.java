/*
 * Pager page that displays one classes recommend. newInstance stores the recommend, total size,
 * position and specialType as arguments and assigns the listener on the instance. onCreate reads
 * the arguments back, onCreateView inflates, injects the bound views and attaches
 * ClassesRecommendItemClickListener, and onViewCreated calls bindData. bindData starts the cover
 * load with ClassesItemCoverLoadListener. That listener records the URL and bitmap here and calls
 * onPageSelected, which forwards them to the item listener once a bitmap exists.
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
import com.sydenia.warmup.model.subject.SubjectClassesRecommend;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.web.BaseFragment;

public class ClassesRecommendItemFragment extends BaseFragment implements SelectedPageListener {
    @BindView(resId = R.id.search_recommend_img)
    private ImageView coverView;
    @BindView(resId = R.id.search_recommend_title)
    private TextView titleView;
    @BindView(resId = R.id.search_recommend_intro)
    private TextView introView;
    @BindView(resId = R.id.search_recommend_book_num)
    private TextView bookNumView;
    @BindView(resId = R.id.search_recommend_page_indicator)
    private TextView pageIndexView;
    @BindView(resId = R.id.search_recommend_up_num)
    private TextView upNumView;
    SubjectClassesRecommend recommend;
    int position;
    private int size;
    int specialType;
    /**
     * Assigned in newInstance only, outside the arguments bundle. A framework-restored instance
     * has a null listener, so clicks and cover reports do nothing.
     */
    RecommendItemListener listener;
    /**
     * imageUrl and bitmap remain null until ClassesItemCoverLoadListener receives the loaded
     * cover.
     */
    String imageUrl;
    Bitmap bitmap;

    public static Fragment newInstance(SubjectClassesRecommend recommend, int size, int pos, int specialType,  RecommendItemListener listener) {
        ClassesRecommendItemFragment frag = new ClassesRecommendItemFragment();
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
        this.recommend = (SubjectClassesRecommend) args.getSerializable("param_recommend");
        this.position = args.getInt("param_position");
        this.size = args.getInt("param_size");
        this.specialType = args.getInt("param_special_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search_recommend_vp_item,container,false);
        // The views must be injected before bindData runs in onViewCreated, because bindData sets
        // text on each of them.
        ViewInjector.inject(this,view);
        view.setOnClickListener(new ClassesRecommendItemClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    @Override
    public void onPageSelected() {
        // May be called both when the cover loads and when the page is selected. It reports
        // nothing until a bitmap is present and a listener exists.
        if (bitmap != null && listener != null) {
            listener.onCoverLoaded(position, imageUrl, bitmap);
        }
    }

    public void bindData() {
        if (recommend != null) {
            // The URL is resolved by AvatarHelper from the activity, the target view and the cover
            // field, and the listener ties the loaded image back to this fragment.
            String url = AvatarHelper.getImageUrl(getActivity(), coverView, recommend.getCover_image());
            ImageHelper.displayWithListener(url,coverView,new ClassesItemCoverLoadListener(this));
            titleView.setText(recommend.getTitle());
            introView.setText(recommend.getTitle_sub());
            bookNumView.setVisibility(View.VISIBLE);
            bookNumView.setText(String.valueOf(recommend.getClasses_count()));
            // The label counts from 1: position 2 in a list of size 8 shows 3/8.
            pageIndexView.setText(String.valueOf(position + 1) + "/" + String.valueOf(size));
            upNumView.setText(String.valueOf(recommend.getLike_count()));
            // Marks the like count view as selected when the item is already liked.
            upNumView.setSelected(recommend.getIs_like());
        }
    }
}
