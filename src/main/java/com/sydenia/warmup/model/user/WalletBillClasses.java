/*
 * Describes one class in a wallet bill: location, pricing, booking counts, several income figures
 * and its times. The end and happen times arrive as text and are parsed into cached Dates on first
 * use, while ctime and utime are long values turned into Dates through AvatarHelper.toDate. isEnd
 * compares the parsed end time with the current clock. Several values are exposed by two getters
 * with different spellings that read the same field.
 */
package com.sydenia.warmup.model.user;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.model.pojo.user.Times;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WalletBillClasses implements Serializable {
    /**
     * A String constant, while the status field is an int.
     */
    public static final String STATUS_OPEN="open";
    private String address;

    /**
     * all_income is a long, while already_income, expected_income and got_income are doubles, so
     * sums across them mix types.
     */
    private long all_income;

    private long allownums;
    private double already_income;
    private long areacode;
    private int bills_count;
    private long bookednum;
    private long buymin;
    private long categories_id;
    private long citycode;
    private long ctime;
    private long utime;
    private String description;

    /**
     * endAtDate and happenAtDate are caches filled by getEndAt and getHappenAt; they do not come
     * from the data.
     */
    private Date endAtDate;
    private String end_at;
    private double expected_income;
    private double got_income;
    private Date happenAtDate;
    private String happen_at;
    private long id;
    private String images;
    private double latitude;
    private long like_count;
    private double longitude;
    private String name;
    private long price;
    private int status;
    private String title;
    private long transfer_count;
    private int type;

    private List<Times> times;
    private long userid;

    public String getAddress() {
        return address;
    }

    public long getAll_income() {
        return all_income;
    }

    public long getAllownums() {
        return allownums;
    }

    public double getAlready_income() {
        return already_income;
    }

    public long getAreacode() {
        return areacode;
    }

    /**
     * Reads the same field as getBills_count. getExpectedIncome and getGotIncome likewise
     * duplicate their snake_case getters.
     */
    public int getBillsCount() {
        return bills_count;
    }

    public int getBills_count() {
        return bills_count;
    }

    public long getBookednum() {
        return bookednum;
    }

    public long getBuymin() {
        return buymin;
    }

    public long getCategories_id() {
        return categories_id;
    }

    public long getCitycode() {
        return citycode;
    }

    public long getCtime() {
        return ctime;
    }

    public Date getCtimetamp() {
        // Returns null when ctime is 0 or less; otherwise ctime is read as epoch seconds.
        return getCtime() > 0 ? AvatarHelper.toDate(getCtime()) : null;
    }

    public String getDescription() {
        return description;
    }

    public Date getEndAt() {
        // Parses end_at once and caches the result. A null result is not cached, so the parse
        // repeats on the next call.
        if (endAtDate == null) {
            endAtDate = DateUtils.parse2(end_at, "yyyy-MM-dd HH:mm:ss");
        }
        return endAtDate;
    }

    public Date getEndAtDate() {
        // Returns the cache without parsing, so it stays null until getEndAt has run at least
        // once.
        return endAtDate;
    }

    public Date getEndTimestamp() {
        // Despite the name, reads utime rather than end_at, and returns null when utime is 0 or
        // less.
        return getUtime() > 0 ? AvatarHelper.toDate(getUtime()) : null;
    }

    public String getEnd_at() {
        return end_at;
    }

    public double getExpectedIncome() {
        return expected_income;
    }

    public double getExpected_income() {
        return expected_income;
    }

    public double getGotIncome() {
        return got_income;
    }

    public double getGot_income() {
        return got_income;
    }

    public Date getHappenAt() {
        // Same lazy parse as getEndAt, applied to happen_at and cached in happenAtDate.
        if (happenAtDate == null) {
            happenAtDate = DateUtils.parse2(happen_at, "yyyy-MM-dd HH:mm:ss");
        }
        return happenAtDate;
    }

    public Date getHappenAtDate() {
        // Returns the cache only and stays null until getHappenAt has been called.
        return happenAtDate;
    }

    public String getHappen_at() {
        return happen_at;
    }

    public long getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public double getLatitude() {
        return latitude;
    }

    public long getLike_count() {
        return like_count;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    /**
     * May be null; it is returned as supplied.
     */
    public List<Times> getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public long getTransfer_count() {
        return transfer_count;
    }

    public int getType() {
        return type;
    }

    public long getUserid() {
        return userid;
    }

    public long getUtime() {
        return utime;
    }

    public boolean isEnd() {
        // Needs getEndAt to return a non-null Date. An end time exactly equal to the current
        // millisecond counts as ended. Example: with an end time 1000 ms before now, the
        // comparison is true.
        return getEndAt().getTime() <= System.currentTimeMillis();
    }
}
