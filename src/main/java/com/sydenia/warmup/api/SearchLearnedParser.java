/*
 * Turns the learned search response into a List of Learned, using a type token so Gson builds
 * Learned elements instead of generic maps.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class SearchLearnedParser implements ResponseParser {
	final SearchApi owner;

	SearchLearnedParser(SearchApi owner) {
		this.owner = owner;
	}

	@Override
	public List<Learned> parse(JsonElement rsp) {
		List<Learned> list = owner.gson.fromJson(rsp,
				new SearchLearnedTypeToken(this).getType());
		return list;
	}
}
