/*
 * Pairs the class being forwarded with the list of users who forwarded it, for a forwarding detail
 * view.
 */
package com.sydenia.warmup.model.user;

import com.sydenia.warmup.model.pojo.user.TransferClasses;
import com.sydenia.warmup.model.pojo.user.UserTransfer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *   转发详情列表
 */
public class TransferBillDetail implements Serializable {

    private TransferClasses transfer_classes;
    private List<UserTransfer> transfer_users;

    public TransferClasses getTransfer_classes() {
        return transfer_classes;
    }

    public List<UserTransfer> getTransfer_users() {
        // Never returns null. When no users were supplied, each call builds a new empty list, and
        // changes to it are not kept.
        return transfer_users == null ? new ArrayList<UserTransfer>() : transfer_users;
    }

}
