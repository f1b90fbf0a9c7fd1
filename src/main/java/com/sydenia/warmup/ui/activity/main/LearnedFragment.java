/*
 * Shows the course-notes tab: a refreshable list of learned articles under a header with an
 * optional banner image and a horizontal row of user avatars. Pull-to-refresh goes through
 * OnRefreshListener to reloadLearned and LearnedModelCallback, which replace everything and reset
 * the page index. Load-more goes through OnLoadMoreListener to loadLearned and
 * MoreLearnedCallback, which append one page. Both requests use the city id from AppPrefs and
 * cancel any pending request first. Two receivers registered in onViewCreated refresh the list on
 * a city change and stop the refresh indicator on request; onDestroy unregisters them.
 */
package com.sydenia.warmup.ui.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.external.divider.builder.DividerDecorationBuilder;
import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.LearnedApi;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.learned.ClassesLearnedModel;
import com.sydenia.warmup.model.pojo.learned.LearnedHead;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.display.ImageHelper;

public class LearnedFragment extends BaseFragment implements View.OnClickListener {

    public static Fragment newInstance() {
        return new LearnedFragment();
    }

    //用户头像列表
    @BindView(resId = R.id.article_user_list)
    RecyclerView userList;
    //文章列表
    RefreshListView refreshList;
    //顶部广告图
    @BindView(resId = R.id.article_head_img)
    private ImageView headImage;

    private BroadcastReceiver refreshReceiver;
    private BroadcastReceiver reloadReceiver;

    /**
     * Created again by LearnedModelCallback on each successful refresh.
     */
    AccountListAdapter userAdapter;
    LearnedListAdapter learnedAdapter;

    private LearnedApi presenter;

    /**
     * Data from the last refresh; the banner click handler reads its head to find the web page to
     * open.
     */
    ClassesLearnedModel learnedModel;

    private boolean fromUserArticle = false;

    void loadLearned(int page) {
        // Dropping pending requests first keeps a slower refresh or an earlier page from landing
        // after this one.
        presenter.cancelAll();
        int cityId = AppPrefs.getCityId(getActivity());
        presenter.getClassesLearned(cityId, page, LearnedFragment.this.pageSize,
                new MoreLearnedCallback(this, page));
    }

    void openUserDetail(long id) {
        startActivity(ActivityIntents.getUserInfoIntent(getActivity(), id));
    }

    void openArticle(long articleId, String from) {
        // Negative ids are ignored. The detail screen starts with request code 1, so
        // onActivityResult can refresh the list when it returns RESULT_OK.
        if (articleId >= 0) {
            Intent intent = ActivityIntents.getLearnDetailIntent(getActivity(), articleId, false,
                    from);
            intent.putExtra("isFromUserArticle", fromUserArticle);
            startActivityForResult(intent, 1);
        }
    }

    //顶部图片显示
    void showHead(LearnedHead head) {
        // A null head hides the image entirely, so the header has no empty frame.
        if (head != null) {
            headImage.setVisibility(View.VISIBLE);
            ImageHelper.display(AvatarHelper.getImageUrl(getActivity(), headImage,
                    head.getImage(), true, false), headImage);
        } else {
            headImage.setVisibility(View.GONE);
        }
    }

    private void openWebPage(String title, String url) {
        startActivity(ActivityIntents.getWebIntent(getActivity(), null, null, url));
    }

    private void configureTopbar() {
        TopBarHelper topBarHelper = getTitleBar();
        topBarHelper.init();
        topBarHelper.setTopPadding(false);
        topBarHelper.showDivider();
        topBarHelper.setLeftVisible(false);
        topBarHelper.setCenterTitle("课程心得");
    }

    /**
     * Opens the list of learned articles for the given id and name; it is reached when a user name
     * is tapped in the avatar row.
     */
    final void openClassDetail(long id, String name) {
        startActivity(ActivityIntents.getUserLearnedListIntent(getActivity(), id, false, name));
    }

    //加载课程心得列表
   final void reloadLearned() {
        presenter.cancelAll();
        int cityId = AppPrefs.getCityId(getActivity());
        // Always starts from firstPage; LearnedModelCallback then resets pageIndex so load-more
        // continues from there.
        presenter.getClassesLearned(cityId, firstPage, pageSize, new LearnedModelCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // pullRefreshOnStartIfNeeded goes back through OnRefreshListener into reloadLearned.
                    refreshList.pullRefreshOnStartIfNeeded();
                }
                break;
        }
    }

    //广告图事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_head_img:
                if (learnedModel != null && learnedModel.getHead() != null) {
                    openWebPage(null, learnedModel.getHead().getWeb_view());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LearnedApi(getActivity());
        presenter.setTag(this);
        configureTopbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The refresh list itself becomes the fragment's root view.
        refreshList = (RefreshListView) inflateView(R.layout.fragment_article, container, false);
        refreshList.setHeader(LoadViewFactory.createPullHeader(), new OnRefreshListener(this), true);
        refreshList.setFooter(LoadViewFactory.createMoreFooter(), new OnLoadMoreListener(this));

        View view = inflater.inflate(R.layout.fragment_article_header_view, refreshList, false);
        // Binds userList and headImage from the header layout, which is why headImage is used only
        // after this line.
        ViewInjector.inject(this, view);
        refreshList.addHeaderView(view);

        headImage.setOnClickListener(this);

        learnedAdapter = new LearnedListAdapter(getActivity(), new ItemClickListener(this));
        refreshList.setAdapter(learnedAdapter);

        // Sizes the banner to fill the width between its margins, with a height of two thirds of
        // the screen width. On a 1080-pixel screen with 16-pixel side margins it becomes 1048 by
        // 720.
        float screenWidth = DeviceUtils.getScreenSize(getActivity()).x;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headImage.getLayoutParams();
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(
                (int) (screenWidth - params.leftMargin - params.rightMargin),
                (int) (screenWidth / 3.0F * 2.0F));
        // The new params replace the layout's own, so margins and gravity are copied over to keep
        // them.
        newParams.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                params.bottomMargin);
        newParams.gravity = params.gravity;
        headImage.setLayoutParams(newParams);

        return refreshList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending loads are cancelled and both receivers unregistered here, matching the
        // registrations made in onViewCreated.
        presenter.cancelAll();
        presenter = null;
        this.unregisterReceiverSafely(refreshReceiver);
        this.unregisterReceiverSafely(reloadReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            configureTopbar();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userList.setHasFixedSize(true);
        // A horizontal avatar row, with transparent spacing of margin_default_l between items and
        // also before the first and after the last.
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        userList.setLayoutManager(layout);
        userList.addItemDecoration(new DividerDecorationBuilder(getActivity())
                .setSize((int) getResources().getDimension(R.dimen.margin_default_l))
                .setLeftMargin((int) getResources().getDimension(R.dimen.margin_default_l))
                .setRightMargin((int) getResources().getDimension(R.dimen.margin_default_l))
                .setColor(getResources().getColor(R.color.transparent))
                .showLastDivider()
                .showFirstDivider()
                .build());

        refreshReceiver = new RefreshReceiver(this);
        // City changes start a pull refresh through RefreshReceiver, which reloads from the first
        // page.
        ActivityIntents.registerCityChangeReceiver(getActivity(), refreshReceiver);

        reloadReceiver = new ReloadReceiver(this);
        // This receiver only ends the refresh indicator through ReloadReceiver; it loads nothing.
        ActivityIntents.registerStopRefreshReceiver(getActivity(), reloadReceiver);
    }
}
