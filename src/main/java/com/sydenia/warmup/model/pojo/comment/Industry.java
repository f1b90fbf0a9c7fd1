package com.sydenia.warmup.model.pojo.comment;

import java.io.Serializable;

/**
 * A teacher's score in one respect and how many percent it is above the industry; a negative
 * percent means no rating yet.
 */
public class Industry implements Serializable {

    private float score;
    /**
     * Check for a negative value before showing it as a percent.
     */
    private int percent;

    public int getPercent() {
        return percent;
    }

    public float getScore() {
        return score;
    }
}
