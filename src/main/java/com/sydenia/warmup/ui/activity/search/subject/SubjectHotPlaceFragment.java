/*
 * Shows a subject's hot places in the same list and header layouts that the subject classes screen
 * uses, but fetches them with getHotPlace. Building the view starts a first-page load. The
 * pull-to-refresh and load-more listeners call reloadClasses and loadPage. Each request gets a
 * callback holding this fragment, and that callback can reach the package-private fields
 * recommend, classes, pageIndex, adapter, classesList and likeLayout. The like toggle picks like
 * or unlike from the layout's selected state, and finishWithLike passes the result to the hosting
 * activity.
 */
package com.sydenia.warmup.ui.activity.search.subject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.SubjectApi;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.subject.SubjectHotPlaceRecommend;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.web.BaseFragment;

import java.util.List;

public class SubjectHotPlaceFragment extends BaseFragment implements View.OnClickListener {

    private static final String PARAM_SUBJECT_ID = "param_subject_id";

    /**
     * Tagged with this fragment in onCreate; reloadClasses and onDestroyView cancel everything
     * sent through it.
     */
    private SubjectApi classesApi;

    @BindView(resId = R.id.special_classes_list)
    RefreshListView classesList;

    @BindView(resId = R.id.special_detail_like_layout)
    RelativeLayout likeLayout;

    /**
     * Page number the load-more listener builds on by requesting pageIndex + 1.
     */
    int pageIndex = 1;
    private long subjectId;

    SubjectListAdapter adapter;

    @BindView(resId = R.id.special_detail_icon)
    private ImageView icon;

    @BindView(resId = R.id.special_detail_intro)
    private TextView intro;
    SubjectHotPlaceRecommend recommend;

    /**
     * Items from the most recent response only, not the adapter's full contents.
     */
    List<Classes> classes;

    /**
     * Puts the id into the argument bundle, so it survives recreation and onCreate can read it
     * back.
     */
    public static Fragment newInstance(long subjectId) {
        SubjectHotPlaceFragment fragment = new SubjectHotPlaceFragment();
        Bundle args = new Bundle();
        args.putLong(PARAM_SUBJECT_ID, subjectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classesApi = new SubjectApi(getActivity());
        classesApi.setTag(this);

        // Falls back to -1 when the id argument is missing.
        subjectId = getArguments().getLong(PARAM_SUBJECT_ID, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateView(R.layout.fragment_special_classes, container, false);

        // Binds the fields found in root; the header view gets its own injection pass below.
        ViewInjector.inject(this, root);

        adapter = new SubjectListAdapter(this, getActivity(), new SubjectHotPlaceListener(this));

        // Wires pull-to-refresh to reloadClasses(true) and the footer to loadPage(pageIndex + 1).
        classesList.setHeader(LoadViewFactory.createPullHeader(),new SubjectHotPlaceRefreshListener(this));
        classesList.setFooter(LoadViewFactory.createMoreFooter(), new SubjectHotPlaceLoadMoreListener(this));

        View headView = inflateView(R.layout.layout_recommend_detail_head, classesList, false);

        // Binds the fields whose views live in the header layout, which is inflated apart from
        // root.
        ViewInjector.inject(this, headView);
        classesList.addHeaderView(headView);

        classesList.setAdapter(adapter);
        ImageHelper.attachPauseOnScroll(classesList);
        // First load with reset false, since no pull gesture is in progress.
        reloadClasses(false);

        return root;
    }

    /**
     * Fills the header from recommend and turns the like control on. It sets the selected state
     * from the server's like flag, which onClick later reads. With no recommend yet, it changes
     * nothing.
     */
    final void bindHeader() {
        if (recommend != null) {
            setLikeEnabled(true);

            getTitleBar().setCenterTitle(recommend.getTitle());
            ImageHelper.display(AvatarHelper.getImageUrl(getActivity(), icon, recommend.getIcon_image()), icon);
            likeLayout.setSelected(recommend.getIs_like());
            intro.setText(recommend.getTitle_sub());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        likeLayout.setOnClickListener(this);

        // Keeps like disabled until bindHeader has loaded the current like state.
        setLikeEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests so their callbacks stop reaching views that are being torn
        // down.
        classesApi.cancelAll();
    }

    /**
     * Requests a further page; it passes 0 where reloadClasses passes 1.
     */
    void loadPage(final int page) {
        classesApi.getHotPlace(subjectId, 0, page, pageSize,
                new LoadMoreHotPlaceCallback(this, page));
    }

    void openClass(Classes item) {
        startActivity(ActivityIntents.getClassesIntent(getActivity(), item.getId()));
    }

    private void setLikeEnabled(boolean enabled) {
        likeLayout.setEnabled(enabled);
    }

    /**
     * Opens the user info screen for the given id when the list reports a user click.
     */
    void openSubject(long userId) {
        startActivity(ActivityIntents.getUserInfoIntent(getActivity(), userId));
    }

    /**
     * Cancels all pending requests, including load-more and like requests, before asking for
     * firstPage. reset is true only from the pull-to-refresh listener.
     */
    final void reloadClasses(final boolean reset) {
        classesApi.cancelAll();
        classesApi.getHotPlace(subjectId, 1, firstPage, pageSize,
                new RefreshHotPlaceCallback(this, reset));
    }

    /**
     * Stores the like state as a RESULT_OK extra named param_is_like; each call replaces the
     * previous result.
     */
    final void finishWithLike(boolean isLike) {
        Intent intent = new Intent();
        intent.putExtra("param_is_like", isLike);
        setActivityResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.special_detail_like_layout:
                // Nothing is sent unless toggleActivityFlag(true) returns true.
                if (toggleActivityFlag(true)) {
                    // A selected layout means the subject is liked, so it sends unlike; otherwise
                    // it sends like.
                    if (likeLayout.isSelected()) {
                        classesApi.unlikeSubjectClass(subjectId,
                                new CancelLikeCallback(SubjectHotPlaceFragment.this));
                    } else {
                        classesApi.likeSubjectClass(subjectId,
                                new LikeCallback(SubjectHotPlaceFragment.this));
                    }
                }
                break;
        }
    }
}
