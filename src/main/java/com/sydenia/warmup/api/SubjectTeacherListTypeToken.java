/*
 * Captures List<SubjectTeacherRecommend> for SubjectTeacherListParser; the subclass keeps the type
 * argument that erasure would otherwise drop.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.subject.SubjectTeacherRecommend;

import java.util.List;

class SubjectTeacherListTypeToken extends TypeToken<List<SubjectTeacherRecommend>> {

	final SubjectTeacherListParser owner;

	SubjectTeacherListTypeToken(SubjectTeacherListParser owner) {
		this.owner = owner;
	}
}
