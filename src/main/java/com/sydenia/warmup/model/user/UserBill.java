/*
 * Holds one user bill entry: order number, price, payment channel, status and type, each paired
 * with a readable *_means text, plus the related class and refund amount. Times are kept as long
 * values and converted to Dates on request through AvatarHelper.toDate. All fields are read-only.
 */
package com.sydenia.warmup.model.user;

import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.classes.Classes;

import java.io.Serializable;
import java.util.Date;

public class UserBill implements Serializable {

    private long currency;
    private String channel;
    private long classesid;
    private long classtimes;
    private String order_no;
    /**
     * A double, while refund_amount below is a string, so comparing the two requires parsing the
     * refund first.
     */
    private double price;
    private long transferid;
    private String status;
    private int type;
    private long id;
    private long ctime;
    private long utime;

    private long userid;

    /**
     * channel_means, status_means and type_means carry readable text next to the raw channel,
     * status and type values. Nothing here derives one from the other.
     */
    private String channel_means;

    private String status_means;
    private String type_means;
    private String refund_amount;

    private Classes classes;

    public long getCurrency() {
        return currency;
    }

    public String getChannel() {
        return channel;
    }

    public long getClassesid() {
        return classesid;
    }

    public long getClasstimes() {
        return classtimes;
    }

    public String getOrder_no() {
        return order_no;
    }

    public double getPrice() {
        return price;
    }

    public long getTransferid() {
        return transferid;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public long getCtime() {
        return ctime;
    }

    public Date getCreateTimestamp() {
        // Converts ctime without the greater-than-zero check that WalletBillClasses applies, so a
        // zero ctime is still passed to toDate.
        return AvatarHelper.toDate(getCtime());
    }

    public Date getUpdateTimestamp() {
        // Same conversion as getCreateTimestamp, applied to utime.
        return AvatarHelper.toDate(getUtime());
    }

    public long getUtime() {
        return utime;
    }

    public long getUserid() {
        return userid;
    }

    public String getChannel_means() {
        return channel_means;
    }

    public String getStatus_means() {
        return status_means;
    }

    public String getType_means() {
        return type_means;
    }

    public Classes getClasses() {
        return classes;
    }

    public String getRefund_amount() {
        return refund_amount;
    }
}
