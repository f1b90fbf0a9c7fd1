/*
 * Date helpers built on default-zone Calendar instances: month, year and day comparisons, month
 * and year differences, SimpleDateFormat formatting and parsing, and a relative-time label. The
 * month checks build on each other. isAfterMonth is derived from isSameMonth and isBeforeMonth,
 * and isInRange combines isBeforeMonth with isAfterMonth. The helpers that check for null return
 * false, 0 or an empty string instead of throwing.
 */
package com.sydenia.lib.util;

import com.sydenia.lib.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    /**
     * Counts calendar-month steps and ignores the day. For example, 31 Jan to 1 Feb gives 1, or 2
     * when inclusive adds one. A start after the end gives a negative count.
     */
    public static int monthsBetween(Date start, Date end, boolean inclusive) {
        Calendar sDate = Calendar.getInstance();
        sDate.setTime(start);
        int sYear = sDate.get(Calendar.YEAR);
        int sMonth = sDate.get(Calendar.MONTH);
        Calendar eDate = Calendar.getInstance();
        eDate.setTime(end);
        int eYear = eDate.get(Calendar.YEAR);
        int eMonth = eDate.get(Calendar.MONTH);
        return (eYear - sYear) * 12 + (eMonth - sMonth) + (inclusive ? 1 : 0);
    }


    public static TimeSpan timeSpan(long millis) {
        return new TimeSpan(millis);
    }

    /**
     * Days are counted by dividing epoch milliseconds by one day, so day boundaries fall at UTC
     * midnight regardless of the default time zone.
     */
    public static String getRelativeTime(Date date) {
        String formatDate = "";
        if (date == null) {
            formatDate = "";
        } else {
            long dstTime = date.getTime();
            long nowTime = Calendar.getInstance().getTime().getTime();
            long span = nowTime - dstTime;

            //天数偏移
            int fixedDay = (int) (nowTime / (1000 * 60 * 60 * 24) - dstTime / (1000 * 60 * 60 * 24));
            // On the same UTC day the label shows whole hours elapsed, or minutes when under an
            // hour. Minutes are floored at 1, so a span of seconds shows as one minute.
            if (fixedDay == 0) {
                int hour = (int) (span / (1000 * 60 * 60));
                if (hour == 0) {
                    long min = span / (1000 * 60);
                    formatDate = Math.max(min, 1) + "分钟前";
                } else {
                    formatDate = hour + "小时前";
                }
            } else if (fixedDay == 1) {
                formatDate = "昨天";
            } else if (fixedDay == 2) {
                formatDate = "前天";
            } else if (fixedDay > 2 && fixedDay < 7) {
                formatDate = fixedDay + "天前";
            } else {
                // At seven days or more, 10 days gives 1 week. 30 days gives 4 weeks, which
                // becomes 1 month because a month counts as four weeks. A date on a later UTC day
                // makes fixedDay negative and also lands here.
                int weeks = fixedDay / 7;
                Logger.info("dateutil", "weeks:" + weeks);
                if (weeks < 4) {
                    formatDate = weeks + "周前";
                } else {
                    int month = weeks / 4;
                    // Months 1 to 5 are labelled by count, and exactly 6 (168 to 195 days) gets
                    // its own label. Anything beyond that is shown as yyyy-MM-dd.
                    if (month < 6) {
                        formatDate = month + "个月前";
                    } else if (month == 6) {
                        formatDate = "半年前";
                    } else {
                        formatDate = format2(date, "yyyy-MM-dd");
                    }
                }
            }
        }
        return formatDate;
    }

    /**
     * Builds a new SimpleDateFormat on every call, using the default locale and zone.
     */
    public static String format2(Date date, String formatTpl) {
        String formatDate = "";
        if (date == null) {
            formatDate = "";
        } else {
            SimpleDateFormat timeformat = new SimpleDateFormat(formatTpl);
            formatDate = timeformat.format(date);
        }

        return formatDate;
    }


    public static Date now() {
        return new Date();
    }

    /**
     * Returns null when the text does not match the pattern; the ParseException is only printed.
     */
    public static Date parse2(String dateStleng, String formatter) {
        SimpleDateFormat format = new SimpleDateFormat(formatter);
        Date result = null;
        try {
            result = format.parse(dateStleng);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断两个日期是否是同一个月
     */
    public static boolean isSameMonth(Date date1, Date date2) {
        if (date1 == null || date2 == null)
            return false;

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }

    /**
     * 判断当前日期是否在指定的月份范围内
     *
     * @param now        当前时间
     * @param fromDate 开始月份
     * @param toDate   结束月份
     * @return boolean
     */
    public static boolean isInRange(Date now, Date fromDate, Date toDate) {
        if (now == null || fromDate == null || toDate == null)
            return false;

        // Both ends are exclusive: with March and June as bounds, April and May pass but March and
        // June do not.
        return isBeforeMonth(now, toDate) && isAfterMonth(now, fromDate);
    }

    /**
     * 两个时间差为多少年，忽略月份
     */
    public static int yearsBetween(Date beginDate, Date endDate, boolean inclusive) {

        if (endDate == null || beginDate == null) {
            return 0;
        }

        Calendar sDate = Calendar.getInstance();
        sDate.setTime(beginDate);
        int sYear = sDate.get(Calendar.YEAR);

        Calendar eDate = Calendar.getInstance();
        eDate.setTime(endDate);
        int eYear = eDate.get(Calendar.YEAR);
        // Only the year fields are compared, so 31 Dec 2020 to 1 Jan 2021 gives 1.
        return (eYear - sYear) + (inclusive ? 1 : 0);
    }

    //判断选择的日期是否是今天
    public static boolean isToday(Date date) {
        return isSameDay(new Date(), date);
    }

    /**
     * 判断是否在指定日期月份之前
     */
    public static boolean isBeforeMonth(Date now, Date toDate) {
        if (now == null || toDate == null)
            return false;

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(now);
        Calendar toDateCal = Calendar.getInstance();
        toDateCal.setTime(toDate);

        // True when now's year is earlier, or when the years are equal and now's month is earlier.
        // After the first test fails, the <= acts as ==.
        return nowCal.get(Calendar.YEAR) < toDateCal.get(Calendar.YEAR)
                || (nowCal.get(Calendar.YEAR) <= toDateCal.get(Calendar.YEAR)
                && nowCal.get(Calendar.MONTH) < toDateCal.get(Calendar.MONTH));
    }

    public static boolean isAfterMonth(Date now, Date fromDate) {
        if (now == null || fromDate == null)
            return false;

        // Strictly after means neither the same month nor an earlier one.
        return !isSameMonth(now, fromDate) && !isBeforeMonth(now, fromDate);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null)
            return false;

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // Within the same year, DAY_OF_YEAR already fixes the month, so the MONTH test never
        // changes the result.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }
}
