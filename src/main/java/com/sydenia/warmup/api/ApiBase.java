/*
 * Holds the versioned base URL the API classes build their paths from, and gives each instance a
 * toast error listener.
 */
package com.sydenia.warmup.api;

import android.content.Context;

import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.net.ApiClient;

/**
 * Base class for all api calls
 */
public class ApiBase extends ApiClient {
	private static final String version = "v3";
	/**
	 * Set before any subclass static path, since superclass statics initialise first.
	 */
	protected static final String baseUrl = AvatarHelper.buildApiUrl(version);

	public ApiBase(Context context) {
		super(context);

		setListener(new ToastErrorListener(this));
	}
}
