/*
 * Gson fills one transfer record: two accounts, the order it belongs to, the amount, the pay
 * channel and the status. The getters hand these back unchanged.
 */
package com.sydenia.warmup.model.pojo.user;

import com.google.gson.annotations.SerializedName;
import com.sydenia.warmup.model.pojo.pay.Order;

import java.io.Serializable;

/**
 * One transfer of an order's money; its id is the transfer number, kept as text.
 */
public class UserTransfer implements Serializable {

    private String id;
    private Account user;
    /**
     * Filled from the JSON key from_user; callers reach it only through getFormUser.
     */
    @SerializedName("from_user")
    private Account formUser;
    private Order order;
    /**
     * No annotation is needed here because the field name matches the JSON key exactly.
     */
    private double total_fee;
    private String paychannel;
    private String status;

    public Account getFormUser() {
        return formUser;
    }

    public String getId() {
        return id;
    }

    public Order getOrder() {
        return order;
    }

    public String getPaychannel() {
        return paychannel;
    }

    public String getStatus() {
        return status;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public Account getUser() {
        return user;
    }
}
