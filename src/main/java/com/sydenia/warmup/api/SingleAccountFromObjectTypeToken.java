/*
 * TypeToken for plain Account; with no generic arguments it yields the same Type as Account.class.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.user.Account;

class SingleAccountFromObjectTypeToken extends TypeToken<Account> {

	final SingleAccountFromObjectParser owner;

	SingleAccountFromObjectTypeToken(SingleAccountFromObjectParser owner) {
		this.owner = owner;
	}
}
