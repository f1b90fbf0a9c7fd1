/*
 * Holds one learned post: text, title, header image, web view string, the Classes and Account it
 * belongs to, a like count and the current user's like flag. Only classes, content, headimg, title
 * and the like flag have setters; every other field keeps what deserialization put there.
 */
package com.sydenia.warmup.model.learned;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;

import java.io.Serializable;

public class UserLearned implements Serializable {
    private long classesid;
    private String content;
    private Classes classes;
    private long ctime;
    private Account user;
    private long userid;
    private long id;
    /**
     * setIs_like does not touch like_count, so a caller that flips the flag must update any count
     * it shows itself.
     */
    private long like_count;
    private String client;
    private String title;
    private String headimg;
    private String web_view;
    private int status;
    private boolean is_like;

    public Classes getClasses() {
        return classes;
    }

    public long getClassesid() {
        return classesid;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    public String getHeadimg() {
        return headimg;
    }

    public long getId() {
        return id;
    }

    public long getLike_count() {
        return like_count;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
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

    public boolean isIs_like() {
        return is_like;
    }

    public void setClasses(Classes classes) {
        this.classes = classes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    /**
     * Returns the new value because a Java assignment is an expression, letting a caller write if
     * (item.setIs_like(true)) or pass the result on.
     */
    public boolean setIs_like(boolean is_like) {
        return this.is_like = is_like;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
