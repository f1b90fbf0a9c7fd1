/*
 * Pairs a class with the list of accounts returned alongside it. A missing list is exposed as an
 * empty one.
 */
package com.sydenia.warmup.model.classes;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookListModel implements Serializable{

    private List<Account> users;
    private Classes classes;

    public Classes getClasses() {
        return classes;
    }

    public List<Account> getUsers() {
        // When users is null, a fresh empty list is returned, so items added to it are not kept.
        return users == null ? new ArrayList<Account>() : users;
    }
}
