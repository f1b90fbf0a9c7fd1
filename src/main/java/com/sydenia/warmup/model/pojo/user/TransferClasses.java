package com.sydenia.warmup.model.pojo.user;

import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.classes.Classes;

import java.io.Serializable;
import java.util.Date;

/**
 * A class's transfer to its teacher, with the total of the transfers.
 */
public class TransferClasses implements Serializable {

    private Classes classes;
    /**
     * Without annotations these field names must equal the JSON keys, transfer_teacher, total_fee
     * and utime, or Gson leaves them empty.
     */
    private UserTransfer transfer_teacher;
    private double total_fee;
    private long utime;

    public Classes getClasses() {
        return classes;
    }

    public Date getEndTimestamp() {
        // The end time comes from utime, as in the wallet bills.
        return AvatarHelper.toDate(utime);
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public UserTransfer getTransfer_teacher() {
        return transfer_teacher;
    }
}
