/*
 * Describes one recommended teacher: cover, titles, a link in web_view, the teacher's Account and
 * its userid, plus like state. Everything is read-only except the like flag and like count, which
 * have setters so a like can be shown without refetching.
 */
package com.sydenia.warmup.model.subject;

import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;

public class SubjectTeacherRecommend implements Serializable {

    private long citycode;
    private String cover;
    private long ctime;
    private long id;
    /**
     * A Boolean, so null means the like state was not supplied, which is distinct from false.
     */
    private Boolean is_like;
    private long like_count;
    private String title;
    private String title_sub;
    /**
     * Holds the full account object, while userid keeps the bare id. Both come from the data and
     * are not kept in sync here.
     */
    private Account user;
    private long userid;
    private String web_view;


    public long getCitycode() {
        return citycode;
    }

    public String getCover() {
        return cover;
    }

    public long getCtime() {
        return ctime;
    }

    public long getId() {
        return id;
    }

    public Boolean getIs_like() {
        return is_like;
    }

    public long getLike_count() {
        return like_count;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public Account getUser() {
        return user;
    }

    public long getUserid() {
        return userid;
    }

    public String getWeb_view() {
        return web_view;
    }


    public void setIs_like(Boolean is_like) {
        this.is_like = is_like;
    }

    public void setLike_count(long like_count) {
        this.like_count = like_count;
    }
}
