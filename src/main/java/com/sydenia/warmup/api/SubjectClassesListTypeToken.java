/*
 * Captures List<SubjectClassesRecommend> through TypeToken subclassing, so
 * SubjectClassesListParser can give Gson the generic list type at runtime.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.subject.SubjectClassesRecommend;

import java.util.List;

class SubjectClassesListTypeToken extends TypeToken<List<SubjectClassesRecommend>> {

	final SubjectClassesListParser owner;

	SubjectClassesListTypeToken(SubjectClassesListParser owner) {
		this.owner = owner;
	}
}
