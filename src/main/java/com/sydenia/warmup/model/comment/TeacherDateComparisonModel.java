/*
 * Pairs a float score with a list of Industry entries, both read-only and filled reflectively;
 * getIndustry returns null when none were supplied.
 */
package com.sydenia.warmup.model.comment;

import com.sydenia.warmup.model.pojo.comment.Industry;

import java.io.Serializable;
import java.util.List;

public class TeacherDateComparisonModel implements Serializable {

    private List<Industry> industry;
    private float score;

    public List<Industry> getIndustry() {
        return industry;
    }

    public float getScore() {
        return score;
    }
}
