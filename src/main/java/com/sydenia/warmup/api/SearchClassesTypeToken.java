/*
 * Encodes List<Classes> in a TypeToken subclass so SearchClassesParser can pass the full generic
 * type to Gson.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.pojo.classes.Classes;

import java.util.List;

class SearchClassesTypeToken extends TypeToken<List<Classes>> {

	final SearchClassesParser owner;

	SearchClassesTypeToken(SearchClassesParser owner) {
		this.owner = owner;
	}
}
