/*
 * Tabbed home screen with four bottom tabs, each showing one fragment in R.id.main_content.
 * Fragments are created once, tagged with their class name, and then hidden or shown, so switching
 * tabs keeps their state. The account tab needs a login first. Chat messages become a new-message
 * broadcast that switches the account tab's icon to its badged form. A back press within two
 * seconds of the previous one finishes with RESULT_OK.
 */
package com.sydenia.warmup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sydenia.lib.inject.BindView;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.receiver.ChatMessageBroadcastReceiver;
import com.sydenia.warmup.receiver.NewMessageBroadcastReceiver;
import com.sydenia.warmup.ui.activity.main.AccountFragment;
import com.sydenia.warmup.ui.activity.main.CityPickerFragment;
import com.sydenia.warmup.ui.activity.main.DiscoverFragment;
import com.sydenia.warmup.ui.activity.main.LearnedFragment;
import com.umeng.update.c_2;

/**
 * This is the tab screen
 */
public class MainActivity extends BaseActivity implements View.OnClickListener
{
	@BindView(resId = R.id.main_bottom_classes)
	private ImageView						classesTab;
	@BindView(resId = R.id.main_bottom_article)
	private ImageView						articleTab;
	@BindView(resId = R.id.main_bottom_discover)
	private ImageView						discoverTab;
	@BindView(resId = R.id.main_bottom_mine)
	private ImageView						mineTab;
	/**
	 * The tab view currently marked selected; it is null until the first-tab click in onCreate.
	 */
	private View							selectedTab;

	private Fragment						currentFragment;
	private NewMessageBroadcastReceiver		newMessageReceiver;
	private ChatMessageBroadcastReceiver	chatMessageReceiver;
	private Toast							exitToast;
	private long							lastBackPressTime;

	private void switchFragment(Class<? extends Fragment> fragmentCls)
	{
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Reselecting the tab already shown does nothing.
		if(currentFragment == null || !fragmentCls.equals(currentFragment.getClass()))
		{
			String tag = fragmentCls.getName();
			// Looks up by tag first, so a fragment added earlier is reused rather than created
			// twice.
			Fragment fragment = fragmentManager.findFragmentByTag(tag);
			if(fragment == null)
			{
				if(fragmentCls.equals(CityPickerFragment.class))
				{
					fragment = CityPickerFragment.newInstance();
				}
				else if(fragmentCls.equals(LearnedFragment.class))
				{
					fragment = LearnedFragment.newInstance();
				}
				else if(fragmentCls.equals(DiscoverFragment.class))
				{
					fragment = DiscoverFragment.newInstance();
				}
				else if(fragmentCls.equals(AccountFragment.class))
				{
					// Needs a logged-in account, which onClick ensures through checkLogin before
					// asking for this tab.
					long id = AppManager.getUserSession().getAccount().getId();
					fragment = AccountFragment.newInstance(id, discoverTab);
				}
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if(currentFragment != null)
			{
				// Hiding rather than removing keeps the old fragment's views and state for when
				// its tab is chosen again.
				transaction.hide(currentFragment);
			}
			if(!fragment.isAdded())
			{
				transaction.add(R.id.main_content, fragment, tag);
			}
			else
			{
				transaction.show(fragment);
			}
			currentFragment = fragment;
			transaction.commit();
		}
	}

	/**
	 * Picks between the plain and badged selector drawables for the account tab;
	 * MainNewMessageReceiver drives it.
	 */
	void updateMineIcon(boolean hasNewMessage)
	{
		if(hasNewMessage)
		{
			mineTab.setImageResource(R.drawable.selector_main_button_mine_new);
		}
		else
		{
			mineTab.setImageResource(R.drawable.selector_main_button_mine);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Selection moves only after a real switch, so an account tap that redirects to login
		// leaves the previous tab selected.
		boolean switchedFragment = false;
		switch(v.getId())
		{
			case R.id.main_bottom_classes:
			{
				switchFragment(CityPickerFragment.class);
				switchedFragment = true;
				break;
			}
			case R.id.main_bottom_article:
			{
				switchFragment(LearnedFragment.class);
				switchedFragment = true;
				break;
			}
			case R.id.main_bottom_discover:
			{
				switchFragment(DiscoverFragment.class);
				switchedFragment = true;
				break;
			}
			case R.id.main_bottom_mine:
			{
				if(checkLogin(true))
				{
					switchFragment(AccountFragment.class);
					switchedFragment = true;
				}
				break;
			}
			default:
				break;
		}
		if(switchedFragment == true)
		{
			if(selectedTab != null)
			{
				selectedTab.setSelected(false);
			}
			v.setSelected(true);
			selectedTab = v;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		c_2.a(this);

		getTopBar().setLeftVisible(false);

		setContentView(R.layout.activity_main);

		// The tab fields are filled by the injection inside setContentView, so listeners can only
		// be set after it.
		classesTab.setOnClickListener(this);
		articleTab.setOnClickListener(this);
		discoverTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		// Acts as a tap on the first tab, so a fragment and a selected tab exist from the start.
		onClick(classesTab);

		// Built here, registered in onResume and unregistered in onDestroy.
		chatMessageReceiver = new MainChatMessageReceiver(this);
		newMessageReceiver = new MainNewMessageReceiver(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		AppManager.getAppSession().release();

		unregisterReceiver(newMessageReceiver);
		unregisterReceiver(chatMessageReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(exitToast == null)
			{
				exitToast = Toast.makeText(this, "再按一次返回键退出应用", 2000);
			}
			long current = System.currentTimeMillis();
			long timeSpan = current - lastBackPressTime;
			// With the last press at 10000 ms, a press at 11500 ms (span 1500) exits, while one at
			// 12500 ms (span 2500) shows the hint again and restarts the window. Since
			// lastBackPressTime starts at 0, the first press always shows the hint.
			if(timeSpan > 2000L)
			{
				exitToast.show();
				lastBackPressTime = current;
			}
			else
			{
				// RESULT_OK reaches EntryActivity, which started this screen under request 1001
				// and finishes in turn.
				setResult(RESULT_OK);
				this.finish();
			}
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		NewMessageBroadcastReceiver.registerNewMessageReceiver(this, newMessageReceiver);
		ChatMessageBroadcastReceiver.registerChatMessageReceiver(this, chatMessageReceiver);
	}
}
