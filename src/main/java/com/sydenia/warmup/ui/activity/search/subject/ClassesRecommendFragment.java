/*
 * One pager page showing a classes recommend. newInstance packs the recommend, list size, position
 * and specialType into the arguments and sets the listener directly. onCreate unpacks the
 * arguments, onCreateView inflates the layout, injects the annotated views and sets the click
 * handler, and onViewCreated fills the views through bindData. The cover loads through
 * ClassesCoverLoadListener, which stores its URL and bitmap here and triggers onPageSelected.
 * onPageSelected then reports the cover whenever a bitmap exists.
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

public class ClassesRecommendFragment extends BaseFragment implements SelectedPageListener {
    @BindView(resId = R.id.search_recommend_img)
    private ImageView coverView;
    @BindView(resId = R.id.search_recommend_title)
    private TextView titleView;
    @BindView(resId = R.id.search_recommend_intro)
    private TextView introView;
    @BindView(resId =  R.id.search_recommend_book_num)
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
     * The listener is not kept in the arguments bundle. A fragment the framework restores from its
     * arguments alone has a null listener, so its clicks and cover reports are skipped.
     */
    RecommendItemListener listener;
    /**
     * imageUrl and bitmap stay null until the cover loads. They are written by
     * ClassesCoverLoadListener.
     */
    String imageUrl;
    Bitmap bitmap;

    public static Fragment newInstance(SubjectClassesRecommend recommend, int size, int pos, int specialType,  RecommendItemListener listener) {
        ClassesRecommendFragment frag = new ClassesRecommendFragment();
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
        // Injection has to run before bindData, which writes to every annotated view.
        ViewInjector.inject(this,view);
        view.setOnClickListener(new ClassesRecommendClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    @Override
    public void onPageSelected() {
        // This can run more than once, e.g. on load and again on selection. Before the cover
        // arrives, or with no listener, it does nothing.
        if (bitmap != null && listener != null) {
            listener.onCoverLoaded(position, imageUrl, bitmap);
        }
    }

    public void bindData() {
        if (recommend != null) {
            // AvatarHelper builds the URL from the activity, the target view and the cover field.
            // The load listener then links the result back to this fragment.
            String url = AvatarHelper.getImageUrl(getActivity(),coverView,recommend.getCover_image());
            ImageHelper.displayWithListener(url,coverView,new ClassesCoverLoadListener(this));
            titleView.setText(recommend.getTitle());
            introView.setText(recommend.getTitle_sub());
            bookNumView.setVisibility(View.VISIBLE);
            bookNumView.setText(String.valueOf(recommend.getClasses_count()));
            // The indicator is 1-based: position 0 in a list of size 5 shows 1/5.
            pageIndexView.setText(String.valueOf(position + 1) + "/" + String.valueOf(size));
            upNumView.setText(String.valueOf(recommend.getLike_count()));
            // The selected state of the like count reflects whether the item is liked.
            upNumView.setSelected(recommend.getIs_like());
        }
    }
}
