/*
 * Maps one teacher detail reply onto a SubjectTeacherRecommend using the owning SubjectApi's Gson;
 * getTeacher in SubjectApi attaches it.
 */
package com.sydenia.warmup.api;

import com.google.gson.JsonElement;
import com.sydenia.warmup.model.subject.SubjectTeacherRecommend;
import com.sydenia.warmup.net.ResponseParser;

class SubjectTeacherParser implements ResponseParser {

	final SubjectApi owner;

	SubjectTeacherParser(SubjectApi owner) {
		this.owner = owner;
	}

	@Override
	public SubjectTeacherRecommend parse(JsonElement rsp) {
		SubjectTeacherRecommend recommend = owner.gson.fromJson(rsp, SubjectTeacherRecommend.class);
		return recommend;
	}
}
