/*
 * Groups a LearnedHead with the Learned entries and the Accounts tied to them, all read-only and
 * filled reflectively.
 */
package com.sydenia.warmup.model.learned;

import com.sydenia.warmup.model.pojo.learned.Learned;
import com.sydenia.warmup.model.pojo.learned.LearnedHead;
import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassesLearnedModel implements Serializable {

    private LearnedHead head;
    private List<Learned> learned;
    private List<Account> users;

    public LearnedHead getHead() {
        return head;
    }

    /**
     * Falls back to a fresh, unstored empty list when learned is null; getUsers has no such
     * fallback.
     */
    public List<Learned> getLearned() {
        return learned == null ? new ArrayList<Learned>() : learned;
    }

    public List<Account> getUsers() {
        return users;
    }
}
