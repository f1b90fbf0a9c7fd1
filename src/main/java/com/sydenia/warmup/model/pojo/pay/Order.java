package com.sydenia.warmup.model.pojo.pay;

import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.classes.Classes;

import java.io.Serializable;
import java.util.Date;

/**
 * An order of one class; the _mean fields are display text sent with it.
 */
public class Order implements Serializable {

    private long id;
    private String order_no;
    private long classesid;
    private Classes classes;
    /**
     * Kept as sent. Nothing here rounds it or converts its unit.
     */
    private double price;
    private String type_mean;
    private String channel_mean;
    private String status_mean;
    /**
     * ctime and utime are seconds since the epoch. A value of 0 gives the epoch, not null.
     */
    private long ctime;
    private long utime;

    public long getClassesid() {
        return classesid;
    }

    public Classes getClasses() {
        return classes;
    }

    public String getChannel_mean() {
        return channel_mean;
    }

    public Date getEndTimestamp() {
        // The end time comes from utime, as in the wallet bills.
        return AvatarHelper.toDate(utime);
    }

    public long getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public double getPrice() {
        return price;
    }

    public Date getStartTimestamp() {
        // The start time comes from ctime.
        return AvatarHelper.toDate(ctime);
    }

    public String getStatus_mean() {
        return status_mean;
    }

    public String getType_mean() {
        return type_mean;
    }
}
