/*
 * Holds List<SubjectHotPlaceRecommend> as a generic supertype argument, which Gson reads at
 * runtime despite erasure.
 */
package com.sydenia.warmup.api;

import com.google.gson.reflect.TypeToken;
import com.sydenia.warmup.model.subject.SubjectHotPlaceRecommend;

import java.util.List;

class SubjectHotPlaceListTypeToken extends TypeToken<List<SubjectHotPlaceRecommend>> {

	final SubjectHotPlaceListParser owner;

	SubjectHotPlaceListTypeToken(SubjectHotPlaceListParser owner) {
		this.owner = owner;
	}
}
