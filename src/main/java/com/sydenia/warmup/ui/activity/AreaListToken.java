/*
 * Gson type token for List<Area>, so EntryActivity can parse the bundled city list JSON into typed
 * Area objects.
 */
package com.sydenia.warmup.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.classes.Area;

import java.util.List;

class AreaListToken extends TypeToken<List<Area>>
{
	final EntryActivity	activity;

	AreaListToken(EntryActivity activity)
	{
		this.activity = activity;
	}
}
