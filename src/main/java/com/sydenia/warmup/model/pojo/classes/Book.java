/*
 * Records a booking as a time slot id, user id and creation time, mapped by Gson from
 * classestimeid, userid and ctime, with a shallow clone for copying.
 */
package com.sydenia.warmup.model.pojo.classes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Book implements Serializable, Cloneable {
    @SerializedName("classestimeid")
    private long timeId;

    @SerializedName("userid")
    private long userId;

    @SerializedName("ctime")
    private long ctime;

    public Book(long timeId, long userId, long ctime){
        this.timeId = timeId;
        this.userId = userId;
        this.ctime = ctime;
    }

    /**
     * Object.clone copies the three long fields, which is a full copy here; the catch cannot run
     * because Book implements Cloneable, though if it did the method would return null.
     */
    @Override
    public Book clone() {
        Book book = null;
        try {
            book = (Book) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return book;
    }

    public long getCtime() {
        return ctime;
    }

    public long getTimeId() {
        return timeId;
    }

    public long getUserId() {
        return userId;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
