/*
 * Holds a teacher's verification state: three boolean checks, category data, an authentication
 * time and a teaching start time. Several getters turn this raw data into display values. The
 * booleans become fixed Chinese labels, and the numeric times become Dates through
 * AvatarHelper.toDate and, for the teaching age, whole years through DateUtils.
 */
package com.sydenia.warmup.model.user;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.user.Categorie;

import java.util.Date;

/**
 * Description：老师信息验证的模型
 */
public class TeacherInformation{


    private Categorie category;
    private long authtime;
    private long teachtime;
    private String categoryinfo;
    /**
     * 认证信息
     */
    private boolean identity;
    private boolean mobile;
    private boolean alipay;


    public String getAlipay() {
        // Returns a label (bound or not bound) instead of the boolean; use isAlipay for the raw
        // value.
        return isAlipay() ? "已绑定" : "未绑定";
    }

    public long getAuthtime() {
        return authtime;
    }

    public Categorie getCategory() {
        return category;
    }

    public String getCategoryinfo() {
        return categoryinfo;
    }

    public String getIdentification() {
        return isIdentity() ? "已通过": "未通过";
    }

    public int getTeacherAge() {
        Date now = DateUtils.now();
        // Converts teachtime to a Date, then counts years from it to the current time with
        // DateUtils.yearsBetween. The result depends on the clock at the moment of the call.
        return DateUtils.yearsBetween(AvatarHelper.toDate(getTeachtime()),now,true);
    }

    public long getTeachtime() {
        return teachtime;
    }


    public Date getTrueAuthTime(){
        // Converts the numeric authtime through the same helper used for teachtime.
        return AvatarHelper.toDate(getAuthtime());
    }

    /**
     * Named in lower case, unlike isMobile. Returns a verified or not verified label.
     */
    public String getmobile() {
        return isMobile() ? "已验证" : "未验证";
    }


    public boolean isAlipay() {
        return alipay;
    }

    public boolean isIdentity() {
        return identity;
    }

    public boolean isMobile() {
        return mobile;
    }
}
