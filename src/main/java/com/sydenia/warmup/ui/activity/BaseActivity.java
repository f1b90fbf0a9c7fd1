/*
 * Common base for the app's screens. onCreate runs the subclass's initParams hook, makes the
 * shared top bar layout the support action bar's custom view wrapped in a TopBarHelper, and
 * prepares a reusable centered Toast and a login-expiry receiver. That receiver is registered in
 * onResume and unregistered in onPause, as Umeng page analytics are started and ended, so a
 * resumed screen reacts to an expired login by clearing the session and opening login. Every
 * setContentView overload runs view injection after the layout is set, and first-run flags live in
 * the "first_in" preferences, keyed per activity class.
 */
package com.sydenia.warmup.ui.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.log.Logger;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.activity.chat.util.MessageTextHelper;
import com.umeng.analytics.MobclickAgent;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends ActionBarActivity
{
	public int							defaultState	= 1;
	public int							defaultIndex	= 1;

	protected final int					requestLimit	= 10;
	private TopBarHelper				topBar;
	private Toast						toast;
	private BroadcastReceiver			loginReceiver;
	private NotificationManager			notificationManager;

	/**
	 * Unchecked cast: the caller's target type picks T, so a mismatch surfaces as a
	 * ClassCastException at the assignment, not here.
	 */
	public final <T> T inflate2(final int resId, final ViewGroup root, final boolean attachToRoot)
	{
		return (T) getLayoutInflater().inflate(resId, root, attachToRoot);
	}

	/**
	 * The flag is stored under the activity's simple class name, e.g. key "EntryActivity"; apply()
	 * writes to disk asynchronously.
	 */
	public void setFirstInFlag(Activity activity, boolean val)
	{
		SharedPreferences mySharedPreferences = getSharedPreferences("first_in", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(activity.getClass().getSimpleName(), val).apply();
	}

	/**
	 * Acts only while the app is in the foreground; the ticker reads "sender: text", and tapping
	 * opens MainActivity in a new task.
	 */
	public void showNewMessageNotification(EMMessage msg)
	{
		boolean isAppRunningForeground = EasyUtils.isAppRunningForeground(this);
		if(isAppRunningForeground)
		{
			NotificationCompat.Builder notification = new NotificationCompat.Builder(this);
			// 把通知的小图标（正常应该和应用程序图标一致）
			notification.setSmallIcon(getApplicationInfo().icon);
			// 设置通知的发生时间
			notification.setWhen(System.currentTimeMillis());
			// 设置打开该通和时，是否自动消失掉
			notification.setAutoCancel(true);

			String noticeTxt = MessageTextHelper.getDisplayText(msg, this);
			if(msg.getType() == EMMessage.Type.TXT)
			{
				// For text messages, each bracketed token of two or three characters, such as
				// "[ab]" in "hi [ab]", is replaced by a fixed label before it reaches the ticker.
				noticeTxt = noticeTxt.replaceAll("\\[.{2,3}\\]", "[环信消息]");
			}
			notification.setTicker(msg.getFrom() + ": " + noticeTxt);
			// 设置通知的打开该通知后属性效果
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// FLAG_ONE_SHOT makes the PendingIntent usable once; request code 11 matches the
			// notification id used below.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 11, intent, PendingIntent.FLAG_ONE_SHOT);
			// 把PendingIntent对象关联给Notification对象
			notification.setContentIntent(pendingIntent);
			// 获取到新建的Notification对象
			Notification notify = notification.build();
			// 获取到系统通知管理器
			if(null == notificationManager)
			{
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// 启动通知栏显示
			notificationManager.notify(11, notify);
			notificationManager.cancel(11);
		}
	}

	/**
	 * Defaults to true, so an activity whose key was never written counts as a first run until
	 * setFirstInFlag(activity, false) is called.
	 */
	public boolean isFirstIn(Activity activity)
	{
		SharedPreferences sharedPreferences = this.getSharedPreferences("first_in", Activity.MODE_PRIVATE);
		return sharedPreferences.getBoolean(activity.getClass().getSimpleName(), true);
	}

	@Override
	protected void attachBaseContext(Context newBase)
	{
		// Wrapping the base context lets the Calligraphy library apply its fonts to the views this
		// activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public void showToast(String msg)
	{
		// Relies on the Toast created in onCreate; reusing one instance means rapid calls update a
		// single toast rather than queueing several.
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Returns true for a logged-in session; otherwise it may open the login main screen under
	 * request code 1000 and returns false, so callers must not proceed on false.
	 */
	public boolean checkLogin(boolean needRedirect)
	{
		if(AppManager.getUserSession().isLoggedIn())
		{
			return true;
		}
		else
		{
			if(needRedirect == true)
			{
				startActivityForResult(ActivityIntents.getLoginMainIntent(this), 1000);
			}
			return false;
		}
	}

	public <T> T getView(int resId)
	{
		return (T) super.findViewById(resId);
	}

	/**
	 * Hook run in onCreate before the top bar, toast and any layout exist, so overrides must not
	 * touch them.
	 */
	protected void initParams()
	{

	}

	protected void injectViews()
	{
		ViewInjector.inject(this, this);
	}

	/**
	 * Null when the activity has no support action bar, because TopBarHelper is only built in that
	 * case.
	 */
	public final TopBarHelper getTopBar()
	{
		return topBar;
	}

	/**
	 * Start the login form
	 */
	public void startLogin()
	{
		// The session is cleared before login opens, so a stale account is not reused; request
		// code 1000 matches checkLogin.
		AppManager.getUserSession().clear();
		startActivityForResult(ActivityIntents.getLoginIntent(this), 1000);
	}

	/**
	 * logout
	 */
	protected void logout()
	{
		AppManager.getUserSession().clear();
		showToast("已登出");
		startActivity(ActivityIntents.getLaunchIntent(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Logger.info(getClass().getSimpleName(), "onCreate");

		super.onCreate(savedInstanceState);

		initParams();

		ActionBar supportActionBar = getSupportActionBar();
		// Built-in home, title and logo display are all turned off so only the custom topbar view
		// shows; TopBarHelper then reads its containers from that view.
		if(supportActionBar != null)
		{
			supportActionBar.setDisplayShowHomeEnabled(false);
			supportActionBar.setDisplayShowTitleEnabled(false);
			supportActionBar.setDisplayUseLogoEnabled(false);
			supportActionBar.setDisplayHomeAsUpEnabled(false);
			supportActionBar.setDisplayShowCustomEnabled(true);
			supportActionBar.setCustomView(getLayoutInflater().inflate(R.layout.topbar, null));
			topBar = new TopBarHelper(this, supportActionBar);
		}

		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Created here but registered only in onResume and unregistered in onPause, tying it to
		// the visible period.
		loginReceiver = new LoginReceiver(this);
	}

	@Override
	protected void onDestroy()
	{
		Logger.info(getClass().getSimpleName(), "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		Logger.info(getClass().getSimpleName(), "onPause");
		super.onPause();
		MobclickAgent.onPageEnd(DeviceUtils.getActivityLabel(this, getClass().getName()));
		MobclickAgent.onPause(this);
		// The receiver must have been registered in onResume, since unregisterReceiver throws
		// IllegalArgumentException for an unregistered receiver.
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onRestart()
	{
		Logger.info(getClass().getSimpleName(), "onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(DeviceUtils.getActivityLabel(this, getClass().getName()));
		MobclickAgent.onResume(this);

		// Registers loginReceiver for login-expiry broadcasts; LoginReceiver then calls
		// startLogin.
		ActivityIntents.registerLoginExpireReceiver(this, loginReceiver);
	}

	@Override
	protected void onStart()
	{
		Logger.info(getClass().getSimpleName(), "onStart");
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		Logger.info(getClass().getSimpleName(), "onStop");
		super.onStop();
	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);

		// Injection must follow super.setContentView so the views it looks up already exist in the
		// hierarchy.
		injectViews();
	}

	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);

		injectViews();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		super.setContentView(view, params);

		injectViews();
	}
}
