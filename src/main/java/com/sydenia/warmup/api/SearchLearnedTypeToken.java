/*
 * Captures List<Learned> as a runtime Type for SearchLearnedParser, working around erasure of
 * generic type arguments.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.learned.Learned;

import java.util.List;

class SearchLearnedTypeToken extends TypeToken<List<Learned>> {

	final SearchLearnedParser owner;

	SearchLearnedTypeToken(SearchLearnedParser owner) {
		this.owner = owner;
	}
}
