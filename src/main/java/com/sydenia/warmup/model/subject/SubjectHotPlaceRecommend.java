/*
 * Gives hot-place recommendations their own type while reusing every field and accessor of
 * SubjectClassesRecommend unchanged.
 */
package com.sydenia.warmup.model.subject;

public class SubjectHotPlaceRecommend extends SubjectClassesRecommend {
}
