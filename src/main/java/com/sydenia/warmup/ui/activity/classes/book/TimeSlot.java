package com.sydenia.warmup.ui.activity.classes.book;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.model.classes.ClassesTimesModel;
import com.sydenia.warmup.model.pojo.classes.Time;

import java.util.Calendar;
import java.util.Date;

/**
 * One day cell of the booking calendar together with the session held on that day, if any. The
 * session is the first Time of the times model that starts on the day; its status says whether
 * the viewer can book it.
 */
public class TimeSlot {
    private MonthModel provider;
    private ClassesTimesModel timesModel;
    private int dayOfMonth;
    private boolean currentMonth;
    private Date date;
    private Time time;
    private ClassesBookStatus status = ClassesBookStatus.BOOK_DEFAULT;

    /**
     * month is 0-based, as in Calendar.MONTH. A null times model gives a day without a session.
     */
    public TimeSlot(MonthModel provider, ClassesTimesModel timesModel, int year, int month, int day, boolean currentMonth) {
        this.provider = provider;
        this.timesModel = timesModel;
        this.dayOfMonth = day;
        this.currentMonth = currentMonth;
        Calendar calendar = Calendar.getInstance();
        // clear drops the time of day, so date is the day's midnight.
        calendar.clear();
        calendar.set(year, month, day);
        this.date = calendar.getTime();
        if (timesModel != null) {
            for (Time item : timesModel.getTimes()) {
                // Only the first session starting on the day is kept; later ones that day are
                // ignored.
                if (DateUtils.isSameDay(item.getStartTimestamp(), date)) {
                    time = item;
                    break;
                }
            }
        }
        // Status reads time and timesModel, so it is computed after both are set.
        refreshStatus();
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public Date getDate() {
        return date;
    }

    public boolean isToday() {
        return DateUtils.isToday(date);
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /**
     * True for a past session the viewer had booked.
     */
    public boolean hasBook() {
        // A booked session that has not started yet never counts here.
        return isBookedByMe() && isExpired();
    }

    /**
     * Only days of the shown month that hold a session can be picked, and only while the
     * calendar allows picking.
     */
    public boolean isSelectable() {
        return provider != null && provider.isSelectable() && currentMonth && time != null;
    }

    /**
     * A session is expired once it has started; a day without a session once the day is over.
     */
    public boolean isExpired() {
        Date now = DateUtils.now();
        if (time != null) {
            return time.getStartTimestamp().before(now);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For 5 May the bound is 6 May 00:00.
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime().before(now);
    }

    public ClassesBookStatus getStatus() {
        return status;
    }

    public void setStatus(ClassesBookStatus status) {
        this.status = status;
    }

    /**
     * Recomputes the status from the session's counts and the viewer's bookings.
     */
    public void refreshStatus() {
        // Order matters: an expired session shows the default even if booked or full, and a booked
        // one shows BOOKED even when full.
        if (time == null || isExpired()) {
            status = ClassesBookStatus.BOOK_DEFAULT;
        } else if (isBookedByMe()) {
            status = ClassesBookStatus.BOOKED;
        } else if (time.isBookFull()) {
            status = ClassesBookStatus.BOOK_FULL;
        } else {
            status = ClassesBookStatus.BOOK_ABLE;
        }
    }

    /**
     * 0 when the day has no session.
     */
    public long getTimeId() {
        return time == null ? 0 : time.getId();
    }

    public int getBookedCount() {
        return time == null ? 0 : time.getBookedNum();
    }

    public int getMaxCount() {
        return time == null ? 0 : time.getAllowNum();
    }

    /**
     * The session of the day, or null.
     */
    public Time getTime() {
        return time;
    }

    public ClassesTimesModel getTimesModel() {
        return timesModel;
    }

    private boolean isBookedByMe() {
        // Booked means the times model holds a booking under this session's id.
        return time != null && timesModel != null && timesModel.findBookById(time.getId()) != null;
    }
}
