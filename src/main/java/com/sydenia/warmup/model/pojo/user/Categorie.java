package com.sydenia.warmup.model.pojo.user;

import java.io.Serializable;

/**
 * A class category (过关类别), with its icon and introduction.
 */
public class Categorie implements Serializable {

    private long id;
    private String name;
    private String icon;
    private String info;

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    /**
     * Two categories are equal when their ids match, so a selection made from one list can be
     * found and removed in another.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Categorie && id == ((Categorie) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, so equal ids give equal
        // hashes, as equals requires.
        return (int) (id ^ (id >>> 32));
    }
}
