/*
 * Shows lists for the account in param_accountid as tabbed pages, titled as followers: a ViewPager
 * backed by FriendPagerAdapter and linked to a SlidingTabLayout with a FriendPageChangeListener.
 * When the screen is opened with param_from_notices, the second page is shown first. The
 * package-visible id and the public getPagerAdapter expose the account id and the adapter to the
 * pager's helpers.
 */
package com.sydenia.warmup.ui.activity.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.activity.BaseActivity;
import com.sydenia.warmup.ui.widget.SlidingTabLayout;

public class UserFriendActivity extends BaseActivity {

    @BindView(resId = R.id.user_friend_content)
    private ViewPager contentPager;

    @BindView(resId = R.id.sliding_tab_layout)
    private SlidingTabLayout tabLayout;

    FriendPagerAdapter pagerAdapter;

    private boolean searchEnable;
    private int searchType;

    /**
     * 是否是从消息界面跳转过来.
     */
    private boolean fromNotices = false;

    long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchEnable = getIntent().getBooleanExtra("param_search_enable", false);
        searchType = getIntent().getIntExtra("param_search_enable", 1);
        fromNotices = getIntent().getBooleanExtra("param_from_notices", false);
        // Defaults to -1 when the extra is absent.
        id = getIntent().getLongExtra("param_accountid", -1);
        getTopBar().setCenterTitle("粉丝");
        setContentView(R.layout.activity_user_friend);
        setupPager();
        if (fromNotices) {
            // Index 1 is the second page; false jumps there without a scroll animation.
            contentPager.setCurrentItem(1, false);
        }

    }

    private void setupPager() {
        pagerAdapter = new FriendPagerAdapter(this, getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive instead of tearing them down
        // when the tab changes.
        contentPager.setOffscreenPageLimit(2);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.button_blue));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.bg_page_default));
        tabLayout.setCustomTabView(R.layout.activity_follow_nav_tab, R.id.tab_tv);
        tabLayout.setViewPager(contentPager);
        tabLayout.setOnPageChangeListener(new FriendPageChangeListener(this));
    }

    private void toChatPage(Account account) {
        if (checkLogin(true)) {
            startActivity(ActivityIntents.getChatIntent(this, account, null));
            // Closes this screen after starting the chat, so going back from the chat skips the
            // friend list.
            finish();
        }
    }

    public FriendPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

}
