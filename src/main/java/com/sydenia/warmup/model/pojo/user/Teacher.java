/*
 * Gson fills a teacher's rating, introduction, video and two counts from JSON, and the getters
 * expose them unchanged. getScore2String is the only derived value: it gives the score as display
 * text with one decimal.
 */
package com.sydenia.warmup.model.pojo.user;

import com.google.gson.annotations.SerializedName;
import com.sydenia.lib.util.NumberFormatUtils;

import java.io.Serializable;

/**
 * Teacher data sent inside a teacher's Account.
 */
public class Teacher implements Serializable {

    private float score;//评分
    private String info;//简介
    private String video;

    /**
     * The JSON key has an underscore while the field uses camel case, so only the annotation
     * connects the two.
     */
    @SerializedName("classes_count")
    private int classesCount;
    @SerializedName("score_count")
    private int scoreCount;

    public int getClassesCount() {
        return classesCount;
    }

    public String getInfo() {
        return info;
    }

    public float getScore() {
        return score;
    }

    /**
     * The score with one decimal, e.g. 4 gives "4.0".
     */
    public String getScore2String() {
        return NumberFormatUtils.formatNumber(score, 1, 1);
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public String getVideo() {
        return video;
    }
}
