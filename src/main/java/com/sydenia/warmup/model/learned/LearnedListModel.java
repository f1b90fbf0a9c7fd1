/*
 * Pairs one Account with its Learned entries; the setters let code build the model by hand as well
 * as through deserialization.
 */
package com.sydenia.warmup.model.learned;

import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LearnedListModel implements Serializable {

    private List<Learned> learned;

    private Account user;

    /**
     * Passing null to setLearned is harmless for readers, since this getter then returns a fresh
     * empty list that is not stored back.
     */
    public List<Learned> getLearned() {
        return learned == null ? new ArrayList<Learned>() : learned;
    }

    public Account getUser() {
        return user;
    }

    public void setLearned(List<Learned> learned) {
        this.learned = learned;
    }


    public void setUser(Account user) {
        this.user = user;
    }
}
