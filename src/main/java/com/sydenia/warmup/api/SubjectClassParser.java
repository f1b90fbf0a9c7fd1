/*
 * Binds one subject-class detail response onto a SubjectClassesRecommend using the owning
 * SubjectApi's Gson; getSubjectClass attaches it.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.subject.SubjectClassesRecommend;
import com.sydenia.warmup.net.ResponseParser;

class SubjectClassParser implements ResponseParser {

	final SubjectApi owner;

	SubjectClassParser(SubjectApi owner) {
		this.owner = owner;
	}

	@Override
	public SubjectClassesRecommend parse(JsonElement rsp) {
		SubjectClassesRecommend recommend = owner.gson.fromJson(rsp,
				SubjectClassesRecommend.class);
		return recommend;
	}
}
