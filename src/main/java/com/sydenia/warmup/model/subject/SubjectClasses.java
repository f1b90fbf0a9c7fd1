/*
 * Carries one subject entry. @SerializedName maps the JSON keys title_sub, like_count and
 * icon_image onto the camel-case fields. getId accepts the identifier from either of two keys.
 */
package com.sydenia.warmup.model.subject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubjectClasses implements Serializable {
    /**
     * Both ids start at -1 so that getId can tell whether the payload supplied a value.
     */
    private long id = -1;
    private long subjectid = -1l;
    private String title;
    @SerializedName("title_sub")
    private String titleSub;
    private String cover;
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("icon_image")
    private String iconImage;
    private String ctime;
    private String utime;


    public String getCover() {
        return cover;
    }

    public String getCtime() {
        return ctime;
    }

    public String getIconImage() {
        return iconImage;
    }

    public long getId() {
        // Prefers id, then subjectid, when they are non-negative. Example: id -1 and subjectid 42
        // give 42. If both are negative, the value of id is returned.
        return id >= 0 ? id : (subjectid >= 0 ? subjectid : id);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleSub() {
        return titleSub;
    }

    public String getUtime() {
        return utime;
    }
}
