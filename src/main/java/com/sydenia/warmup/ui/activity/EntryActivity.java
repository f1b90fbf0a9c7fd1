/*
 * Entry screen that routes the user on every resume. A logged-in account with an invalid name or
 * phone is sent to the matching completion screen. Otherwise default city data is seeded into
 * AppPrefs, and unless the feature guide is already showing, FirstRunTask is posted for 1.5
 * seconds later. onPause drops that pending task, so leaving early cancels it and the next resume
 * posts it again. When the screen started under request 1001 returns RESULT_OK, the guide is
 * dismissed and this activity finishes.
 */
package com.sydenia.warmup.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sydenia.lib.util.IoUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.cache.AppPrefs;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.ui.dialog.FeatureGuideFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Setup the welcome screen
 */
public class EntryActivity extends BaseActivity
{
	FeatureGuideFragment	promptDialog;
	private boolean			allowRun	= true;
	private final Handler	handler		= new Handler();
	FragmentTransaction		transaction	= null;

	private boolean checkNavigation()
	{
		if(checkLogin(false))
		{
			Account account = AppManager.getUserSession().getAccount();
			if(!account.isNameValid())
			{
				startActivity(ActivityIntents.getCompleteUserInfoIntent(this, account.getId()));
				return false;
			}
			else if(!account.isPhoneValid())
			{
				startActivity(ActivityIntents.getReBundleMobileIntent(this, true, account.getId()));
				return false;
			}
		}

		// The default area becomes the current city only when none is saved, so an existing choice
		// is kept.
		if(AppPrefs.getCity(this) == null)
		{
			Area defaultArea = AvatarHelper.defaultArea;
			AppPrefs.saveCity(this, defaultArea.getName(), defaultArea.getCode());
		}

		// On a read or parse failure the error is only printed and the cities stay unset, so the
		// load is retried on the next resume.
		if(AppPrefs.getCities(this) == null)
		{
			Gson gson = new Gson();
			try
			{
				InputStream inputStream = getResources().getAssets().open("city_array_list");
				if(inputStream != null)
				{
					String cityArrayList = IoUtils.readString(inputStream);
					// AreaListToken supplies the generic List<Area> type, which a class literal
					// cannot express because of type erasure.
					List<Area> result = gson.fromJson(cityArrayList, (new AreaListToken(this)).getType());
					if(result != null)
					{
						AppPrefs.saveCities(this, result);
					}
				}
			}
			catch(IOException | JsonParseException e)
			{
				e.printStackTrace();
			}
		}

		// No further FirstRunTask is posted while the guide is attached, so resuming under the
		// dialog does not show it again.
		if(promptDialog != null && promptDialog.isAdded())
		{
			return true;
		}
		handler.postDelayed(new FirstRunTask(this), 1500L);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// MainActivity sets RESULT_OK when the user exits with a double back press, which ends
		// this screen as well.
		if(requestCode == 1001)
		{
			if(resultCode == RESULT_OK)
			{
				if(promptDialog != null)
				{
					promptDialog.dismiss();
				}
				finish();
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_entry);
	}

	@Override
	protected void onPause()
	{
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		checkNavigation();
	}

	/**
	 * Opens the main screen, not a login screen, under request 1001, which onActivityResult
	 * watches.
	 */
	final void startLoginForResult()
	{
		startActivityForResult(ActivityIntents.getMainIntent(this), 1001);
	}
}
