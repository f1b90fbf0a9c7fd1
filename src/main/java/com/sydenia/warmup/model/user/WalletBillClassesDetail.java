/*
 * Holds one wallet bill cycle: order and transfer counts, total fee, trade id, status with its
 * readable text, type and times. Only ctime is offered as a Date, through getStartTimestamp; utime
 * is exposed as the raw long.
 */
package com.sydenia.warmup.model.user;

import com.sydenia.warmup.AvatarHelper;

import java.io.Serializable;
import java.util.Date;

public class WalletBillClassesDetail implements Serializable {

    private long ctime;
    /**
     * cycleid, tradeid and type are strings here, while id and userid are longs.
     */
    private String cycleid;
    private long id;
    private long order_count;
    private String status;
    private String status_means;
    /**
     * A double, so fee values carry floating-point rounding.
     */
    private double total_fee;
    private String tradeid;
    private int transfer_count;
    private String type;
    private long userid;
    private long utime;

    public long getCtime() {
        return ctime;
    }

    public String getCycleid() {
        return cycleid;
    }

    public long getId() {
        return id;
    }

    public long getOrder_count() {
        return order_count;
    }

    public Date getStartTimestamp() {
        // Converts ctime through AvatarHelper.toDate without the greater-than-zero check that
        // WalletBillClasses applies.
        return AvatarHelper.toDate(getCtime());
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_means() {
        return status_means;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public String getTradeid() {
        return tradeid;
    }

    public int getTransfer_count() {
        return transfer_count;
    }

    public String getType() {
        return type;
    }

    public long getUserid() {
        return userid;
    }

    public long getUtime() {
        return utime;
    }
}
