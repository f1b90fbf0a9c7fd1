package com.sydenia.warmup.model.pojo.user;

import java.io.Serializable;

/**
 * One time of a class in the teacher's wallet, with its status text.
 */
public class Times implements Serializable {

    /**
     * Gson fills only this field; any other keys in the JSON are skipped.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
