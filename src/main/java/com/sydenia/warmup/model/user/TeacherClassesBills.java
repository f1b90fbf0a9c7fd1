/*
 * Holds one class of a teacher's billing data: location, price, total and received income,
 * category and owner. Creation and update times arrive as text and are turned into Dates only when
 * getCreateAt or getUpdateAt is called. Income and price are kept as strings, so any arithmetic on
 * them needs parsing first.
 */
package com.sydenia.warmup.model.user;

import com.sydenia.lib.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Description：老师的课程账单数据
 */
public class TeacherClassesBills implements Serializable {

    /**
     * Text timestamp, parsed with the pattern "yyyy-MM-dd HH:mm:ss" by getCreateAt. utime is
     * parsed the same way by getUpdateAt.
     */
    private String ctime;
    private String areacode;
    private int buymin;
    /**
     * Coordinates are floats here, while WalletBillClasses keeps them as doubles.
     */
    private float longitude;
    private String citycode;
    private int like_count;
    private String name;
    private String description;
    //分别为ID、图片、
    private long id;
    private String images;

    // 地点
    private String address;
    private String price;
    /**
     * all_income and already_income are strings as delivered. Nothing here derives one from the
     * other or checks that they agree.
     */
    private String all_income;
    private String already_income;
    private long userid;


    private long categories_id;
    private float latitude;
    private String utime;
    /**
     * createDate and updateDate are caches, empty until their getters run. Because the class is
     * Serializable, once filled they are serialized along with the raw text.
     */
    private Date createDate;
    private Date updateDate;


    public String getAddress() {
        return address;
    }

    public String getAll_income() {
        return all_income;
    }

    public String getAlready_income() {
        return already_income;
    }

    public String getAreacode() {
        return areacode;
    }


    public int getBuymin() {
        return buymin;
    }

    public long getCategories_id() {
        return categories_id;
    }

    public String getCitycode() {
        return citycode;
    }

    public Date getCreateAt() {
        // Parses ctime only while the cache is null. A null parse result leaves the cache empty,
        // so the parse is repeated on the next call.
        if (createDate == null) {
            createDate = DateUtils.parse2(ctime, "yyyy-MM-dd HH:mm:ss");
        }
        return createDate;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public float getLatitude() {
        return latitude;
    }

    public int getLike_count() {
        return like_count;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public Date getUpdateAt() {
        // Same lazy pattern as getCreateAt, but reads utime and fills updateDate. The two caches
        // are independent.
        if (updateDate == null) {
            updateDate = DateUtils.parse2(utime, "yyyy-MM-dd HH:mm:ss");
        }
        return updateDate;
    }

    public long getUserid() {
        return userid;
    }

    public String getUtime() {
        return utime;
    }
}
