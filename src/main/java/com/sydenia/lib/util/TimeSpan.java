/*
 * Wraps a mutable millisecond count that add shifts, and splits it into hour-of-day and
 * minute-of-hour parts for a short label.
 */
package com.sydenia.lib.util;

public class TimeSpan {
    private long time;
    TimeSpan(long time){
        this.time = time;
    }

    public  long  getMillis(){
        return time;
    }

    public void add(long l) {
        this.time +=l;
    }

    //时
    public int getHours() {
        //超过1天部分
        int modTime = (int) (time % (24 * 60 * 60 * 1000));
        // 90,000,000 ms (25 hours) leaves 3,600,000 ms past the day, which gives 1.
        return modTime / (60 * 60 * 1000);
    }

    //分
    public int getMinutes() {
        //超过1小时部分
        int modTime = (int) (time % (60 * 60 * 1000));
        return modTime / (60 * 1000);
    }

    //秒
    public int getSeconds() {
        // Returns total seconds, not the remainder within a minute.
        return  (int) time / 1000;
    }

    /**
     * Zero parts are skipped, so a span under a minute gives an empty string.
     */
    public String toReadableString() {
        StringBuilder sb = new StringBuilder();
        if(getHours() > 0){
            sb.append(getHours()).append("小时");
        }
        if(getMinutes()>0){
            sb.append(getMinutes()).append("分钟");
        }
        return  sb.toString();
    }
}
