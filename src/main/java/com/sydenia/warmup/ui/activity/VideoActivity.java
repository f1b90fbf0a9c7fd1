/*
 * Hosts a WebFragment in R.id.content built from the url and title extras, with null HTML. When a
 * configuration change reaches it, landscape hides the action bar and other orientations show it
 * again.
 */
package com.sydenia.warmup.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sydenia.warmup.R;
import com.sydenia.warmup.ui.web.WebFragment;

/**
 * Web content page
 */
public class VideoActivity extends BaseActivity
{
	private String	title;
	private String	url;

	/**
	 * Subclasses may supply another layout, but it must still contain R.id.content for the
	 * fragment.
	 */
	protected int getLayoutId()
	{
		return R.layout.activity_web;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			getTopBar().hideActionBar();
		}
		else
		{
			getTopBar().showActionBar();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		url = intent.getStringExtra("param_url");
		title = intent.getStringExtra("param_title");

		setContentView(getLayoutId());
		getSupportFragmentManager().beginTransaction().replace(R.id.content, WebFragment.newInstance(null, url, title, true, null)).commit();
	}
}
