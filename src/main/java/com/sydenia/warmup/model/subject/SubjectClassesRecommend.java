/*
 * Describes one recommended subject with its category, city, cover and icon images, like state and
 * the list of Classes it groups. The fields keep the snake_case spelling of the data they hold.
 * Only the like flag and like count have setters, so those are the values meant to change locally
 * after loading.
 */
package com.sydenia.warmup.model.subject;

import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Categorie;

import java.io.Serializable;
import java.util.List;

public class SubjectClassesRecommend implements Serializable {

    private Categorie categorie;
    private long citycode;
    private int classes_count;
    private String cover_image;
    private long ctime;
    private String icon_image;
    private long id;
    /**
     * A Boolean rather than a boolean, so null (like state not given) stays distinct from false.
     */
    private Boolean is_like;
    private long like_count;
    private long tagid;
    private String title;
    private String title_sub;
    private long utime;
    /**
     * May be null. getClasses returns it without substituting an empty list.
     */
    private List<Classes> classes;

    public Categorie getCategorie() {
        return categorie;
    }

    public long getCitycode() {
        return citycode;
    }

    public List<Classes> getClasses() {
        return classes;
    }

    public int getClasses_count() {
        return classes_count;
    }

    public String getCover_image() {
        return cover_image;
    }

    public long getCtime() {
        return ctime;
    }

    public String getIcon_image() {
        return icon_image;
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

    public long getTagid() {
        return tagid;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public long getUtime() {
        return utime;
    }


    /**
     * This setter and setLike_count are the only mutators, so a like toggle can be reflected
     * without reloading the entry.
     */
    public void setIs_like(Boolean is_like) {
        this.is_like = is_like;
    }

    public void setLike_count(long like_count) {
        this.like_count = like_count;
    }
}
