/*
 * Shows one subject's classes in a pull-to-refresh list, under a header with a title, icon, intro
 * and a like toggle. Building the view requests the first page. The pull-to-refresh and load-more
 * listeners call back into reloadClasses and loadPage. The separate callback classes write their
 * results into the package-private fields recommend, classes, pageIndex and adapter. The like
 * toggle sends a like or unlike request based on its selected state, and the callbacks report the
 * new state to the hosting activity through finishWithLike.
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
import com.sydenia.warmup.model.subject.SubjectClassesRecommend;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.web.BaseFragment;

import java.util.List;

public class SubjectClassesFragment extends BaseFragment implements View.OnClickListener {

    private static final String PARAM_SUBJECT_ID = "param_subject_id";

    /**
     * Created and tagged with this fragment in onCreate; every request goes through it, so one
     * cancelAll call drops all of them together.
     */
    private SubjectApi classesApi;

    @BindView(resId = R.id.special_classes_list)
    RefreshListView classesList;

    @BindView(resId = R.id.special_detail_like_layout)
    RelativeLayout likeLayout;

    /**
     * Last page whose items reached the adapter. Load-more asks for pageIndex + 1, a refresh
     * resets it to firstPage, and the page callback moves it forward only when a page is
     * non-empty.
     */
    int pageIndex = 1;
    private long subjectId;

    SubjectClassesAdapter adapter;

    @BindView(resId = R.id.special_detail_icon)
    private ImageView icon;

    @BindView(resId = R.id.special_detail_intro)
    private TextView intro;
    /**
     * Latest response body, replaced by both the refresh and the page callbacks; bindHeader reads
     * it to fill the header.
     */
    SubjectClassesRecommend recommend;

    /**
     * Holds only the items from the latest response, not everything the adapter shows.
     */
    List<Classes> classes;

    /**
     * The id goes into the argument bundle, so it survives fragment recreation and is read back in
     * onCreate.
     */
    public static Fragment newInstance(long subjectId) {
        SubjectClassesFragment fragment = new SubjectClassesFragment();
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

        // Falls back to -1 when the fragment was built without the subject id argument.
        subjectId = getArguments().getLong(PARAM_SUBJECT_ID, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateView(R.layout.fragment_special_classes, container, false);

        // Binds the fields found in the root layout; the list header is inflated and injected
        // separately below.
        ViewInjector.inject(this, root);

        adapter = new SubjectClassesAdapter(this, getActivity(), new SubjectClassesListener(this));

        // Pulling down calls reloadClasses(true), and reaching the footer calls loadPage(pageIndex
        // + 1), through these listeners.
        classesList.setHeader(LoadViewFactory.createPullHeader(),new SubjectClassesRefreshListener(this));
        classesList.setFooter(LoadViewFactory.createMoreFooter(), new SubjectClassesLoadMoreListener(this));

        View headView = inflateView(R.layout.layout_recommend_detail_head, classesList, false);

        // A second injection pass binds the fields whose views sit in the header layout, which is
        // not part of root.
        ViewInjector.inject(this, headView);
        classesList.addHeaderView(headView);

        classesList.setAdapter(adapter);
        ImageHelper.attachPauseOnScroll(classesList);
        // Initial load with reset false: no pull gesture is in progress, so the refresh callback
        // leaves onRefreshComplete uncalled.
        reloadClasses(false);

        return root;
    }

    /**
     * Runs after each successful first-page response. It sets the header and the like layout's
     * selected state from recommend and turns the like control on. While recommend is null it does
     * nothing, so the control stays disabled as set in onViewCreated.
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

        // Like stays disabled until bindHeader runs, so onClick cannot act before the current like
        // state has come from the server.
        setLikeEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops requests still in flight, so their callbacks do not write into views that are
        // being destroyed.
        classesApi.cancelAll();
    }

    /**
     * Load-more request; it passes 0 where reloadClasses passes 1. Its callback appends the page,
     * and it moves pageIndex forward only when items arrive.
     */
    void loadPage(final int page) {
        classesApi.getSubjectClass(subjectId, 0, page, pageSize,
                new SubjectClassesPageCallback(this, page));
    }

    void openClass(Classes item) {
        startActivity(ActivityIntents.getClassesIntent(getActivity(), item.getId()));
    }

    private void setLikeEnabled(boolean enabled) {
        likeLayout.setEnabled(enabled);
    }

    /**
     * Opens the user info screen for the given id; the list listener calls it on a user click.
     */
    void openSubject(long userId) {
        startActivity(ActivityIntents.getUserInfoIntent(getActivity(), userId));
    }

    /**
     * Cancels every pending request first, including load-more and like requests, so an older page
     * does not land after the new first page. reset is true only from pull-to-refresh.
     */
    final void reloadClasses(final boolean reset) {
        classesApi.cancelAll();
        classesApi.getSubjectClass(subjectId, 1, firstPage, pageSize,
                new SubjectClassesRefreshCallback(this, reset));
    }

    /**
     * Sets RESULT_OK with the boolean extra param_is_like. Each successful like or unlike
     * overwrites it, so the caller sees the last state.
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
                // A request is sent only when toggleActivityFlag(true) returns true.
                if (toggleActivityFlag(true)) {
                    // Selected means currently liked, set by bindHeader and flipped by the
                    // callbacks, so a selected layout sends unlike.
                    if (likeLayout.isSelected()) {
                        classesApi.unlikeSubjectClass(subjectId,
                                new SubjectClassesUnlikeCallback(SubjectClassesFragment.this));
                    } else {
                        classesApi.likeSubjectClass(subjectId,
                                new SubjectClassesLikeCallback(SubjectClassesFragment.this));
                    }
                }
                break;
        }
    }
}
