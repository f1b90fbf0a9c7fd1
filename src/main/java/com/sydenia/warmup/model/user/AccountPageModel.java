/*
 * Gathers what a user's home page shows: the Account, that user's Classes, and whether the viewer
 * follows them.
 */
package com.sydenia.warmup.model.user;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户的个人主页包括用户的，用户的基本信息和活动信息.
 *
 */
public class AccountPageModel implements Serializable {

    private Account user;
    private List<Classes> classes;
    private boolean followed = false;

    public List<Classes> getClasses() {
        // Never returns null. When classes is null it builds a new empty list on each call, so
        // items added to that list are not kept.
        return classes == null ? new ArrayList<Classes>() : classes;
    }

    public Account getUser() {
        return user;
    }

    public boolean isFollowed() {
        return followed;
    }
}
