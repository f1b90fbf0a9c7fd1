/*
 * Models a class offering as Gson fills it: pricing, place, schedule, capacity, owner and like
 * state. Behaviour branches on kind: a single class takes its capacity and booked count from its
 * first Time, a repeating one from its own fields, and only non-repeating classes are timed by
 * their start and end timestamps. Identity is the id alone, shared by equals and hashCode.
 */
package com.sydenia.warmup.model.pojo.classes;

import com.google.gson.annotations.SerializedName;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.pojo.user.Categorie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data Model of Classes
 */
public class Classes implements Serializable {
    /**
     * getAllownums and getBookedNum return 0 for any kind other than these two, so getRemainNum is
     * then 0 too.
     */
    public static final int KIND_SINGLE = 1;
    public static final int KIND_REPEAT = 2;

    public static final String CLASSES_STATUS_TO_BUY = "buy";
    public static final String CLASSES_STATUS_ALREADY_BUY = "already_buy";
    public static final String CLASSES_STATUS_TO_COMMENTABLE = "commentable";
    public static final String CLASSES_STATUS_CLOSED = "close";
    public static final String CLASSES_STATUS_TO_BOOK = "book";
    public static final String CLASSES_STATUS_TO_DRIVE = "drive";

    /**
     * Default to false when the JSON omits them, and are the only fields here with setters.
     */
    private boolean is_favorited=false;
    private boolean is_like=false;
    private String area;
    private int buymin;
    private double price;

    @SerializedName("like_count")
    private int likeCount;//点赞数

    private String city;
    /**
     * These three times stay raw strings, while starttime and endtime are longs converted through
     * AvatarHelper.toDate.
     */
    private String ctime;
    private String utime;
    private String dtime;
    private long endtime;
    private long starttime;

    private String status;
    private int times_count;
    private int remain_times;

    private long id;

    @SerializedName("name")
    private String title;
    @SerializedName("userid")
    private long userId;

    @SerializedName("description")
    private String intro;//简介

    @SerializedName("address")
    private String address;//地址
    @SerializedName("longitude")
    private float lon;
    @SerializedName("latitude")
    private float lat;

    private List<Time> times;

    @SerializedName("detail")
    private String body;//详情

    private String citycode;
    private int allownums;
    private int bookednum;
    private Account user;
    private long categories_id;
    private Categorie categorie;

    @SerializedName("type")
    private int kind;//类型：1-单次，2-重复
    private String images;
    private String share_url;
    private int areacode;

    /**
     * Both arrays are returned as stored, so callers may get null and share the same array the
     * object holds.
     */
    private int[] next_available_date;
    private int[] before_available_date;

    /**
     * Two Classes are equal when their ids match. hashCode is derived from the id as well, so
     * hash-based collections treat them as one.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Classes && id == ((Classes) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves; id 5 hashes to 5,
        // while id 4294967297 (high half 1, low half 1) hashes to 0.
        return (int) (id ^ (id >>> 32));
    }

    public String getAddress() {
        return address;
    }

    public int getAllownums() {
        // A single class with an empty times list reports 0.
        if (getKind() == KIND_SINGLE){
            return getTimes()!= null &&getTimes().size()>0?getTimes().get(0).getAllowNum():0;
        }else if (getKind()==KIND_REPEAT){
            return allownums;
        }
        return 0;
    }

    public String getArea() {
        return area;
    }

    public int getAreacode() {
        return areacode;
    }

    public int[] getBefore_available_date() {
        return before_available_date;
    }

    public String getBody() {
        return body;
    }

    public int getBookedNum() {
        if (getKind() == KIND_SINGLE){
            return getTimes()!= null &&getTimes().size()>0?getTimes().get(0).getBookedNum():0;
        }else if (getKind()==KIND_REPEAT){
            return bookednum;
        }
        return 0;
    }

    public int getBuymin() {
        return buymin;
    }

    public Categorie getCategorie() {
        return categorie;
    }

    public String getCity() {
        return city;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDtime() {
        return dtime;
    }

    public long getEndTime() {
        return endtime;
    }

    public Date getEndTimestamp() {
        return AvatarHelper.toDate(getEndTime());
    }

    public long getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getIntro() {
        return intro;
    }

    public int getKind() {
        return kind;
    }

    public float getLat() {
        return lat;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public float getLon() {
        return lon;
    }

    public int[] getNext_available_date() {
        return next_available_date;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Capacity minus bookings: a single class whose first Time has allowNum 10 and bookedNum 7
     * yields 3; the value goes negative if bookings exceed capacity.
     */
    public int getRemainNum() {
        return getAllownums() - getBookedNum();
    }

    public int getRemain_times() {
        return remain_times;
    }

    public float getScore() {
        return 0;
    }

    public String getShare_url() {
        return share_url;
    }

    public long getStartTime() {
        return starttime;
    }

    public Date getStartTimestamp() {
        return AvatarHelper.toDate(getStartTime());
    }

    public String getStatus() {
        return status;
    }

    /**
     * Never null; a missing list gives a new empty ArrayList that is not stored, so adding to it
     * changes nothing.
     */
    public List<Time> getTimes() {
        return times == null ? new ArrayList<Time>() : times;
    }

    public int getTimes_count() {
        return times_count;
    }

    public String getTitle() {
        return title;
    }

    public Account getUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public String getUtime() {
        return utime;
    }

    /**
     * A repeating class never ends; any other kind ends once its end Date lies before the current
     * clock time, and a null end Date counts as not ended.
     */
    public boolean isEnd() {
        if (getKind() != KIND_REPEAT) {
            Date dateEnd = getEndTimestamp();
            return dateEnd != null && dateEnd.getTime() < System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Autoboxes the primitive flag, so the result is never null.
     */
    public Boolean isFavorited() {
        return is_favorited;
    }

    /**
     * Exact double comparison: only a price of exactly zero is free, so 0.001 counts as paid.
     */
    public boolean isFree() {
        return getPrice() == 0;
    }

    /**
     * A repeating class always counts as started; any other kind is started while the current time
     * lies between its start and end Dates, both ends inclusive, and never when the start Date is
     * null.
     */
    public boolean isStart() {
        if (getKind() != KIND_REPEAT){
            if (getStartTimestamp() == null){
                return false;
            }else {
                long crtTime = System.currentTimeMillis();
                return getStartTimestamp().getTime() <= crtTime && crtTime <= getEndTimestamp().getTime();
            }
        }
        return true;
    }

    public boolean is_like() {
        return is_like;
    }

    public void setIs_favorited(boolean is_favorited) {
        this.is_favorited = is_favorited;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }
}
