/*
 * Deserialises a response element into a List of Account using a generic type token, so Gson
 * builds Account items instead of maps.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class PagedAccountListParser implements ResponseParser {
	final UserApi owner;

	PagedAccountListParser(UserApi owner) {
		this.owner = owner;
	}

	@Override
	public List<Account> parse(JsonElement rsp) {
		List<Account> list = owner.gson.fromJson(rsp,
				new PagedAccountListTypeToken(this).getType());
		return list;
	}
}
