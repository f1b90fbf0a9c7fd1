/*
 * Maps a user API response element onto a List of Account, handing Gson a generic type token so
 * list items become Account objects.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.net.ResponseParser;

import java.util.List;

class AccountListParser implements ResponseParser {

	final UserApi owner;

	AccountListParser(UserApi owner) {
		this.owner = owner;
	}

	@Override
	public List<Account> parse(JsonElement rsp) {
		List<Account> list = owner.gson.fromJson(rsp,
				new AccountListTypeToken(this).getType());
		return list;
	}
}
