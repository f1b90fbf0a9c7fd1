/*
 * Models one bookable time slot of a class: its id, owning class id, capacity, booked count and
 * start and end times, which the timestamp getters turn into Dates through AvatarHelper.toDate.
 * Slots compare equal by id, and clone gives a copy whose counts can be edited apart from the
 * original.
 */
package com.sydenia.warmup.model.pojo.classes;

import com.google.gson.annotations.SerializedName;
import com.sydenia.warmup.AvatarHelper;

import java.io.Serializable;
import java.util.Date;

public class Time implements Serializable, Cloneable {
    public static final String PARAM_TIME_ID = "param_time_id";

    private long id;

    private long classesid;

    @SerializedName("bookednum")
    private int bookedNum;
    @SerializedName("allownum")
    private int allowNum;

    @SerializedName("starttime")
    private long startTime;
    @SerializedName("endtime")
    private long endTime;

    @Override
    public Time clone() {
        Time time = null;
        try {
            time = (Time) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public boolean equals(Object o) {
        // Slots with the same id are equal; for any other type the call falls to Object.equals,
        // which is false since o cannot be this.
        if (o instanceof Time)
            return ((Time) o).getId() == id;
        return super.equals(o);
    }

    public int getAllowNum() {
        return allowNum;
    }

    public int getBookedNum() {
        return bookedNum;
    }

    public long getClassesid() {
        return classesid;
    }

    public long getEndTime() {
        return endTime;
    }

    public Date getEndTimestamp() {
        return AvatarHelper.toDate(getEndTime());
    }

    public long getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public Date getStartTimestamp() {
        return AvatarHelper.toDate(getStartTime());
    }

    /**
     * isBookFull and isCanBook are exact opposites: with allowNum 5, bookedNum 5 makes the slot
     * full and unbookable, while bookedNum 4 leaves one place.
     */
    public boolean isBookFull(){
        return getBookedNum()>=getAllowNum();
    }

    public boolean isCanBook(){
        return getBookedNum()<getAllowNum();
    }

    public void setAllowNum(int allowNum) {
        this.allowNum = allowNum;
    }

    public void setBookedNum(int bookedNum) {
        this.bookedNum = bookedNum;
    }

    public void setClassesid(long classesid) {
        this.classesid = classesid;
    }

    /**
     * The int argument is widened to the long field, so these setters only accept values within
     * the int range.
     */
    public void setEndTime(int time){
        this.endTime = time;
    }

    public void setStartTime(int time){
        this.startTime = time;
    }

}
