/*
 * Holds the id and display name of the user a reply answers; name is read from and written to the
 * JSON key nickname.
 */
package com.sydenia.warmup.model.pojo.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user a reply answers: only the id and the name.
 */
public class UserReply implements Serializable {

    private long id;
    @SerializedName("nickname")
    private String name;

    /**
     * The name comes first, then the id.
     */
    public UserReply(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
