package com.sydenia.warmup.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.api.UserApi;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.user.AccountPageModel;
import com.sydenia.warmup.receiver.ChatMessageBroadcastReceiver;
import com.sydenia.warmup.receiver.NewMessageBroadcastReceiver;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.TopBarHelper;
import com.sydenia.warmup.ui.web.BaseFragment;
import com.sydenia.warmup.ui.widget.PullToZoomRefreshListViewEx;

/**
 * 个人中心
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Result of the last full reload. ClassesTipCallback reads its class list, so it must be set
     * before the tip chain starts.
     */
    AccountPageModel pageModel;
    private View unreadMsgView;
    @BindView(resId = R.id.user_avatar)
    ImageView avatarView;
    /**
     * Stays null until the first successful load. onClick and TeacherClassAdapter check for null
     * before using it.
     */
    Account account;
    /**
     * Target view of the second tip shown by ClassesTipCallback. It is set only by newInstance.
     */
    View anchorView;

    @BindView(resId = R.id.user_name)
    private TextView nameView;
    @BindView(resId = R.id.user_intro)
    private TextView introView;
    @BindView(resId = R.id.user_tab_classes)
    private TextView classesTab;
    @BindView(resId = R.id.user_tab_followers)
    private TextView followersTab;
    @BindView(resId = R.id.user_tab_message)
    private RelativeLayout messageTab;
    @BindView(resId = R.id.user_tab_learned)
    private TextView learnedTab;

    @BindView(resId = R.id.backImageView)
    private ImageView backImageView;
    @BindView(resId = R.id.aboveImageView)
    ImageView aboveImageView;

    private PullToZoomRefreshListViewEx listView;
    RefreshListView refreshListView;
    ClassListAdapter adapter;

    /**
     * Read from the arguments in onCreateView. It is used for the followers list, the learned list
     * and profile editing.
     */
    private long accountId;

    /**
     * Background blur that is currently running. A new image cancels it and replaces it, and
     * onDestroyView cancels it.
     */
    AsyncTask blurTask;
    private UserApi pageLoader;
    private ChatMessageBroadcastReceiver chatReceiver;
    private NewMessageBroadcastReceiver newMessageReceiver;

    /**
     * Creates the fragment for one account. The id goes into the arguments, but the anchor view is
     * only held in a field, so a fragment recreated by the system has no anchorView.
     */
    public static AccountFragment newInstance(long accountId, View anchor) {
        Bundle args = new Bundle();
        args.putLong("param_accountid", accountId);
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        fragment.anchorView = anchor;
        return fragment;
    }


    private void setupTitleBar() {
        TopBarHelper topBarHelper = getTitleBar();
        topBarHelper.init();
        topBarHelper.setTopPadding(true);
        topBarHelper.hideDivider();
        topBarHelper.setLeftVisible(false);
        topBarHelper.hideDivider();
        topBarHelper.setBackgroundRes(R.color.transparent);
    }


    /**
     * Any pending request is cancelled first, so a reload and a load-more never both update the
     * list. MoreClassesCallback appends the rows and stores page as pageIndex.
     */
    void loadClassesPage(int page) {
        pageLoader.cancelAll();
        pageLoader.getMineAccountPage(0, page, pageSize,
                new MoreClassesCallback(this, page));
    }

    void openAccount(long id) {
        Intent intent = ActivityIntents.getUserInfoIntent(getActivity(), id);
        // Request code 2. onActivityResult reloads the whole page when the result is RESULT_OK.
        startActivityForResult(intent, 2);
    }

    private void openEntity(long entityId, int entityType) {
        Intent intent = ActivityIntents.getUserClassesIntent(getActivity(), entityId, entityType);
        startActivity(intent);
    }

    void openClass(Classes classes) {
        if (classes != null) {
            startActivity(ActivityIntents.getClassesIntent(getActivity(), classes.getId()));
        }
    }

    /**
     * A null account is ignored, so the tabs stay disabled. The background is shown directly in
     * backImageView and loaded again for aboveImageView, where AvatarImageListener blurs it. An
     * empty avatar leaves the layout's default image in place.
     */
    void bindAccount(Account account) {
        if (account != null) {
            setTabsEnabled(true);
            ImageHelper.display(AvatarHelper.getImageUrl(getActivity(), backImageView, account.getBackground(), true, false), backImageView);
            ImageHelper.loadImage(AvatarHelper.getImageUrl(getActivity(), aboveImageView, account.getBackground(), true, false), new AvatarImageListener(this));
            if (!StringUtils.isEmpty(account.getAvatar())) {
                ImageHelper.displayCircle(AvatarHelper.getImageUrl(getActivity(), avatarView, account.getAvatar()), avatarView);
            }
            nameView.setText(account.getName());
            introView.setText(account.getFormatSignature());

            // Any account that is not male gets the female icon.
            if (account.isMale()) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
            }
        }
    }

    private void setTabsEnabled(boolean enabled) {
        classesTab.setEnabled(enabled);
        followersTab.setEnabled(enabled);
        messageTab.setEnabled(enabled);
        learnedTab.setEnabled(enabled);
        avatarView.setEnabled(enabled);
    }


    /**
     * Full reload from firstPage. AccountLoadCallback replaces the class list and resets
     * pageIndex.
     */
    private void loadAccountPage() {
        pageLoader.cancelAll();
        pageLoader.getMineAccountPage(1, firstPage, pageSize,
                new AccountLoadCallback(this));
    }


    private void openFollowers(long accountId) {
        Intent intent = ActivityIntents.getUserFriendIntent(getActivity(), accountId, true, false);
        startActivity(intent);
    }


    private void openEditProfile() {
        if (toggleActivityFlag(true)) {
            Intent intent = ActivityIntents.getUserCenterIntent(getActivity(), accountId, true);
            // Request code 1. onActivityResult reloads the page when the result is RESULT_OK.
            startActivityForResult(intent, 1);
        }
    }

    final void setUnreadVisible(boolean visible) {
        if (visible) {
            unreadMsgView.setVisibility(View.VISIBLE);
        } else {
            unreadMsgView.setVisibility(View.GONE);
        }
    }

    private void openLearned() {
        Intent learnedList = ActivityIntents.getUserLearnedListIntent(getActivity(), accountId, true, null);
        startActivity(learnedList);
    }

    private void openMessages() {
        startActivity(ActivityIntents.getChatConversationsIntent(getActivity()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTitleBar();
        loadAccountPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the profile editor (1) and a user page (2) trigger a full reload on RESULT_OK.
        // Other codes and results are ignored.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    loadAccountPage();
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    loadAccountPage();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_tab_classes:
                // This tab needs the loaded account's id and kind, so taps before the load are
                // ignored.
                if (account != null) {
                    openEntity(account.getId(), account.getKind());
                }
                break;
            case R.id.user_tab_followers:
                openFollowers(accountId);
                break;
            case R.id.user_tab_learned:
                openLearned();
                break;
            case R.id.user_tab_message:
                openMessages();
                break;
            case R.id.user_avatar:
                openEditProfile();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView and onActivityCreated send their requests.
        pageLoader = new UserApi(getActivity());
        pageLoader.setTag(this);
        chatReceiver = new ChatMessageReceiver(this);
        newMessageReceiver = new NewMessageReceiver(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // newInstance sets this argument. If it is missing, getLong returns 0.
        accountId = getArguments().getLong("param_accountid");

        View root = inflater.inflate(R.layout.fragment_mine, container, false);

        listView = (PullToZoomRefreshListViewEx) root.findViewById(R.id.user_content);
        refreshListView = (RefreshListView) listView.getPullRootView();
        // Reaching the footer loads the next page through PageLoadListener.
        refreshListView.setFooter(LoadViewFactory.createMoreFooter(), new PageLoadListener(this));
        listView.setTransparentViewId(R.id.aboveImageView);

        View header = listView.getHeaderView();

        // unread_msg has no @BindView field, so it is looked up by hand.
        unreadMsgView = header.findViewById(R.id.unread_msg);
        // The bound views are split between the header and the zoom view, so each is injected.
        // Injection must run before the click listeners below are set.
        ViewInjector.inject(this, header);
        ViewInjector.inject(this, listView.getZoomView());

        View footer = inflater.inflate(R.layout.fragment_classes_list_footer, refreshListView, false);
        refreshListView.addFooterView(footer);

        adapter = new TeacherClassAdapter(this, getActivity(), new ClassListListener(this));
        listView.setAdapter(adapter);
        listView.setZoomEnabled(true);
        listView.setParallax(false);

        // The header is a square as wide as the screen. For example, a 1080-pixel-wide display
        // gives 1080x1080.
        Point screen = DeviceUtils.getScreenSize(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(screen.x, screen.x);
        listView.setHeaderLayoutParams(params);

        //tab
        classesTab.setOnClickListener(this);
        followersTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        learnedTab.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        loadAccountPage();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled so the blur result does not reach views that are being torn down.
        if (blurTask != null) {
            blurTask.cancel(true);
        }
        // Pairs with the registration in onResume.
        unregisterReceiverSafely(newMessageReceiver);
        unregisterReceiverSafely(chatReceiver);
        pageLoader.cancelAll();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title bar is shared, so this fragment's transparent setup is applied again each time
        // it becomes visible.
        if (!hidden) {
            setupTitleBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatMessageBroadcastReceiver.registerChatMessageReceiver(getActivity(), chatReceiver);
        NewMessageBroadcastReceiver.registerNewMessageReceiver(getActivity(), newMessageReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tabs stay disabled until bindAccount gets a non-null account.
        setTabsEnabled(false);
    }
}
