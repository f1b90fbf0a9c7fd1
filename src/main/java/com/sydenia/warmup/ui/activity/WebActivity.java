/*
 * Hosts a WebFragment in R.id.content built from the html, url and title extras; getStringExtra
 * yields null for any that are missing. Configuration changes that reach it hide the action bar in
 * landscape and show it otherwise.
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
public class WebActivity extends BaseActivity
{
	private String	title;
	private String	url;
	private String	html;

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
		html = intent.getStringExtra("param_html");
		url = intent.getStringExtra("param_url");
		title = intent.getStringExtra("param_title");

		setContentView(getLayoutId());
		getSupportFragmentManager().beginTransaction().replace(R.id.content, WebFragment.newInstance(html, url, title, false, null)).commit();
	}
}
