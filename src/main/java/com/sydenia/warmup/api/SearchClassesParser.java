/*
 * Maps the classes search response onto a List of Classes via the owning SearchApi's Gson and a
 * generic type token.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class SearchClassesParser implements ResponseParser {
	final SearchApi owner;

	SearchClassesParser(SearchApi owner) {
		this.owner = owner;
	}

	@Override
	public List<Classes> parse(JsonElement rsp) {
		List<Classes> list = owner.gson.fromJson(rsp,
				new SearchClassesTypeToken(this).getType());
		return list;
	}
}
