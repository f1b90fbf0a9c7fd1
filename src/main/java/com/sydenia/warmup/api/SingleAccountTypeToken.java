/*
 * Supplies Account as a Type for SingleAccountParser; being non-generic, it equals Account.class.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.user.Account;

class SingleAccountTypeToken extends TypeToken<Account> {

	final SingleAccountParser owner;

	SingleAccountTypeToken(SingleAccountParser owner) {
		this.owner = owner;
	}
}
