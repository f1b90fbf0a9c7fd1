/*
 * Records List<Account> as a generic supertype argument, letting Gson read the full list type at
 * runtime.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.user.Account;

import java.util.List;

class PagedAccountListTypeToken extends TypeToken<List<Account>> {
	final PagedAccountListParser owner;

	PagedAccountListTypeToken(PagedAccountListParser owner) {
		this.owner = owner;
	}
}
