/*
 * Shows another user's public profile page for the account id passed in param_accountid. onCreate
 * builds a PullToZoomRefreshListViewEx whose header and zoom views hold the injected profile
 * widgets, disables the controls, and requests the first page through UserApi with an
 * AccountPageCallback. bindAccount fills the header from a page model and an account, then
 * re-enables the controls. Package-visible fields such as account, accountPageModel, followed,
 * adapter and refreshListView can be reached by the separate listener and callback classes, each
 * of which is constructed with this activity. The follow, chat, tab and avatar actions check login
 * or loaded data before opening other screens.
 */
package com.sydenia.warmup.ui.activity.user;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.user.AccountPageModel;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.activity.main.ClassListAdapter;
import com.sydenia.warmup.ui.widget.PullToZoomRefreshListViewEx;

import java.util.List;

public class OtherUserInfoActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(resId = R.id.user_intro)
    private TextView userIntroView;

    @BindView(resId = R.id.aboveImageView)
    ImageView backgroundImage;

    @BindView(resId = R.id.backImageView)
    private ImageView backImage;

    @BindView(resId = R.id.user_avatar)
    private ImageView avatarView;

    @BindView(resId = R.id.user_name)
    private TextView nameView;

    @BindView(resId = R.id.other_user_info_tab_layout)
    private View tabLayout;

    @BindView(resId = R.id.user_tab_classes_layout)
    private View classesTab;

    @BindView(resId = R.id.user_tab_learned_layout)
    private View learnedTab;

    @BindView(resId = R.id.user_tab_followers_layout)
    private View followersTab;

    @BindView(resId = R.id.user_tab_classes_num)
    private TextView classesCountView;

    @BindView(resId = R.id.user_tab_learned_num)
    private TextView learnedCountView;

    @BindView(resId = R.id.user_tab_followers_num)
    private TextView followersCountView;

    /**
     * Created by initTopBar rather than injected, so it is null until that method runs; chatButton
     * below is created the same way.
     */
    ImageView followButton;

    ImageView chatButton;

    private UserApi api;

    private long accountId;
    AccountPageModel accountPageModel;
    Account account;

    /**
     * 主内容 view.
     */
    private PullToZoomRefreshListViewEx contentView;

    /**
     * 内容 listview.
     */
    RefreshListView refreshListView;

    AsyncTask loadTask;

    /**
     * 课程列表.
     */
    ClassListAdapter adapter;

    /**
     * Current follow state, set from the page in bindAccount and read by toggleFollow to choose
     * between follow and unfollow.
     */
    boolean followed = false;

    /*---------------------------------------------------------------------------------------------*
     * Lifecycle
     *---------------------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to -1 when the extra is absent, and the value is passed as is to every
        // request.
        accountId = getIntent().getLongExtra("param_accountid", -1);

        api = new UserApi(this);

        setContentView(R.layout.activity_user);

        // Must run before followButton and chatButton are disabled further down, because
        // initTopBar is what creates them.
        initTopBar();

        contentView = (PullToZoomRefreshListViewEx) getView(R.id.user_content);

        refreshListView = (RefreshListView) contentView.getPullRootView();
        // The pull root view must be a RefreshListView; its footer drives the loading of further
        // pages through OtherUserLoadMoreListener.
        refreshListView.setFooter(LoadViewFactory.createMoreFooter(),
                new OtherUserLoadMoreListener(this));

        contentView.setTransparentViewId(R.id.aboveImageView);
        // BindView fields are filled from the header and zoom views owned by the list, so the
        // profile widgets can only be used after these two calls.
        ViewInjector.inject(this, contentView.getHeaderView());
        ViewInjector.inject(this, contentView.getZoomView());
        // add classes layout
        adapter = new UserClassesAdapter(this, this, new UserClassActionListener(this));
        contentView.setAdapter(adapter);
        contentView.setZoomEnabled(true);
        contentView.setParallax(false);
        Point screenSize = DeviceUtils.getScreenSize(this);
        // The header is a square one screen width on each side, e.g. 1080 by 1080 pixels on a 1080
        // by 1920 screen.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(screenSize.x, screenSize.x);
        contentView.setHeaderLayoutParams(lp);

        learnedTab.setOnClickListener(this);
        classesTab.setOnClickListener(this);
        followersTab.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        followButton.setEnabled(false);
        chatButton.setEnabled(false);

        // Controls stay disabled until bindAccount enables them with loaded data.
        loadAccount();
        setButtonsEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Cancels the running task, if any, allowing interruption, and then cancels the
            // pending UserApi requests.
            loadTask.cancel(true);
        }
        api.cancelAll();
    }

    /*---------------------------------------------------------------------------------------------*
     * Listeners
     *---------------------------------------------------------------------------------------------*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_tab_classes_layout:
                // Both the id and the kind come from the loaded account, so taps made before
                // loading are ignored.
                if (account != null) {
                    openAccountList(account.getId(), account.getKind());
                }
                break;
            case R.id.user_tab_learned_layout:
                openLearnedList();
                break;
            case R.id.user_tab_followers_layout:
                // Uses the id from the intent, so it does not need the account to be loaded.
                openFollowList(accountId);
                break;
            case R.id.user_avatar:
                openProfile();
                break;
            default:
                break;
        }
    }

    /*---------------------------------------------------------------------------------------------*
     * Methods
     *---------------------------------------------------------------------------------------------*/

    /**
     * 初始化Title.
     */
    private void initTopBar() {
        final TopBarHelper topBar = getTopBar();
        topBar.setBackgroundRes(R.drawable.bg_topbar_overlay);
        topBar.hideDivider();
        topBar.setLeftIcon(R.drawable.navigation_back_white);
        // set scroll listener.
        topBar.addScrollListener(tabLayout, getResources().getColor(R.color.white), true,
                new ScrollIconListener(this, topBar));
        followButton = topBar.addRightImageButton(R.drawable.level_list_personal_follow,
                new FollowClickListener2(this));
        followButton.setSelected(false);
        chatButton = topBar.addRightImageButton(R.drawable.navigation_chat_white,
                new ChatClickListener(this));
    }

    /**
     * Cancels pending requests and then asks for a page. It passes 0 where loadAccount passes 1,
     * takes the state from the caller, and reports to an AccountMorePageCallback that is given
     * that same state.
     */
    void loadPage(int state) {
        api.cancelAll();
        api.getUserPage(accountId, 0, state, 10,
                new AccountMorePageCallback(this, state));
    }

    void openAccount(long accountId) {
        startActivity(ActivityIntents.getUserInfoIntent(this, accountId));
    }

    private void openAccountList(long accountId, int kind) {
        startActivity(ActivityIntents.getUserClassesIntent(this, accountId, kind));
    }

    void openClassDetail(Classes classes) {
        startActivity(ActivityIntents.getClassesIntent(this, classes.getId()));
    }

    private void loadAccount() {
        // Any pending requests on api are cancelled before the first page is requested.
        api.cancelAll();
        api.getUserPage(accountId, 1, defaultState, 10, new AccountPageCallback(this));
    }

    void bindAccount(AccountPageModel page, Account account) {
        // Null input returns early and leaves every control disabled.
        if (page == null || account == null) {
            return;
        }
        setButtonsEnabled(true);
        chatButton.setEnabled(true);
        followButton.setEnabled(true);
        // The classes are read here but applied last. The same background URL is shown directly in
        // backImage and also loaded separately for the cover image through CoverImageLoadListener.
        List<Classes> classesList = page.getClasses();

        // set background image
        ImageHelper.display(AvatarHelper.getImageUrl(this, backImage, account.getBackground(), true, false),
                backImage);
        // set overlay background image
        ImageHelper.loadImage(AvatarHelper.getImageUrl(this, backgroundImage, account.getBackground(), true, false),
                new CoverImageLoadListener(this));

        // set avatar
        if (!StringUtils.isEmpty(account.getAvatar())) {
            // Runs only for a non-empty avatar; otherwise avatarView keeps its earlier image.
            ImageHelper.displayCircle(AvatarHelper.getImageUrl(this, avatarView, account.getAvatar()), avatarView);
        }

        // set userinfo
        nameView.setText(account.getName());
        userIntroView.setText(account.getFormatSignature());
        // Any account that is not male gets the female icon.
        if (account.isMale()) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
        }
        // updateFollowCount adjusts the text in followersCountView, but the follower count written
        // a few lines below replaces that text, so here the call only sets the follow button's
        // selection.
        followed = page.isFollowed();
        updateFollowCount(followed);

        // The adapter's tip count and the classes tab both show the same classes_count value.
        adapter.setTipCount(account.getClasses_count());
        classesCountView.setText(String.valueOf(account.getClasses_count()));
        learnedCountView.setText(String.valueOf(account.getLearned_count()));
        followersCountView.setText(String.valueOf(account.getFollowers_count()));
        // A null classes list keeps the adapter's current rows.
        if (classesList != null) {
            adapter.setClasses(classesList);
        }

    }

    private void openLearnedList() {
        // Requires account to be non-null, since its name is read.
        startActivity(ActivityIntents.getUserLearnedListIntent(this, accountId, false,
                account.getName()));
    }

    private void openFollowList(long accountId) {
        startActivity(ActivityIntents.getUserFriendIntent(this, accountId, false, false));
    }

    private void setButtonsEnabled(boolean enabled) {
        followButton.setEnabled(enabled);
        chatButton.setEnabled(enabled);
        avatarView.setEnabled(enabled);
        classesTab.setEnabled(enabled);
        followersTab.setEnabled(enabled);
        learnedTab.setEnabled(enabled);
    }

    final void toggleFollow() {
        if (checkLogin(true)) {
            // The follow button is made unclickable while the request is sent, and this method
            // does not restore it.
            followButton.setClickable(false);
            // The current followed flag picks the call: unfollow when followed, follow otherwise,
            // each with its own callback holding this activity.
            if (followed) {
                api.unfollow(accountId, new UnfollowCallback2(this));
            } else {
                api.follow(accountId, new FollowCallback2(this));
            }
        }
    }

    final void openChat() {
        if (checkLogin(true)) {
            // Chat needs the loaded account object, so a tap made before loading does nothing
            // beyond the login check.
            if (account != null) {
                startActivity(ActivityIntents.getChatIntent(this, account, null));
            }
        }
    }

    void updateFollowCount(boolean followed) {

        TextView followersCount = followersCountView;
        // Parses the shown count. Empty text counts as 0, and non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        int count = Integer
                .valueOf(StringUtils.isEmpty(followersCount.getText().toString()) ? "0" : followersCount
                        .getText().toString());
        // Following adds one and selects the button; unfollowing subtracts one and clamps at 0.
        // For example, "5" becomes 6 on follow or 4 on unfollow, and "0" stays 0 on unfollow.
        if (followed) {
            followButton.setSelected(true);
            count++;
        } else {
            followButton.setSelected(false);
            count--;
            if (count < 0) {
                count = 0;
            }
        }

        followersCount.setText(String.valueOf(count));
    }

    private void openProfile() {
        // Opens only once both the page model and the account are set. The last argument tells
        // whether the shown account equals the app's current account.
        if (accountPageModel != null && account != null) {
            startActivity(ActivityIntents.getUserCenterIntent(this, accountId,
                    account.equals(AppManager.getInstance().getAccount())));
        }
    }
}
