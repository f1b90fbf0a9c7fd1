/*
 * Parser that searchAccounts attaches: it turns the search response into a List of Account using
 * the owning SearchApi's Gson and a generic type token.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class SearchAccountsParser implements ResponseParser {
	final SearchApi owner;

	SearchAccountsParser(SearchApi owner) {
		this.owner = owner;
	}

	@Override
	public List<Account> parse(JsonElement rsp) {
		List<Account> list = owner.gson.fromJson(rsp,
				new SearchAccountsTypeToken(this).getType());
		return list;
	}
}
