/*
 * Fixes the expected output of DateUtils.getRelativeTime and timeSpan, and of ViewInjector's field
 * binding, under Robolectric. Any change to the wording, the time thresholds or the binding rules
 * shows up here.
 */
package com.sydenia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The lib rules that the screens rest on: relative times, time spans and view binding. */
@RunWith(RobolectricTestRunner.class)
public class LibRulesTest {

    /**
     * Milliseconds; DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    @Test
    public void relativeTimeCountsDaysThenWeeksThenMonths() {
        long now = System.currentTimeMillis();
        // Days are counted from whole UTC days since the epoch.
        long startOfDay = now - now % DAY;
        // A null date yields an empty string instead of throwing.
        assertEquals("", DateUtils.getRelativeTime(null));
        assertEquals("1分钟前", DateUtils.getRelativeTime(new Date(now)));
        // One millisecond before today's start already counts as the previous day.
        assertEquals("昨天", DateUtils.getRelativeTime(new Date(startOfDay - 1)));
        assertEquals("前天", DateUtils.getRelativeTime(new Date(startOfDay - DAY - 1)));
        // This point falls in the fifth whole day before today, which is where the 5 comes from.
        assertEquals("5天前", DateUtils.getRelativeTime(new Date(startOfDay - 4 * DAY - 1)));
        // This point lies 20 days back, and the expected week count for it is 2.
        assertEquals("2周前", DateUtils.getRelativeTime(new Date(startOfDay - 19 * DAY - 1)));
        assertEquals("3个月前", DateUtils.getRelativeTime(new Date(startOfDay - 90 * DAY)));
        assertEquals("半年前", DateUtils.getRelativeTime(new Date(startOfDay - 170 * DAY)));
        // Dates past the month and half-year ranges fall back to the plain date in this format.
        Date old = new Date(startOfDay - 400 * DAY);
        assertEquals(DateUtils.format2(old, "yyyy-MM-dd"), DateUtils.getRelativeTime(old));
    }

    @Test
    public void timeSpanReadsHoursAndMinutesOnly() {
        // 26 h 5 min 30 s: the expected text shows only 2 and 5, so whole days drop out and the
        // seconds are ignored.
        assertEquals("2小时5分钟", DateUtils.timeSpan(26 * 3600 * 1000L + 5 * MINUTE + 30000).toReadableString());
        // Under one minute, the readable string is empty.
        assertEquals("", DateUtils.timeSpan(59 * 1000L).toReadableString());
    }

    /**
     * One field whose id exists, one whose id does not, and one with no annotation.
     */
    static class Holder {
        @BindView(resId = 7) TextView title;
        @BindView(resId = 8) TextView missing;
        TextView unbound;
    }

    @Test
    public void viewInjectorBindsFieldsById() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setId(7);
        root.addView(title);
        Holder holder = new Holder();
        ViewInjector.inject(holder, root);
        assertSame(title, holder.title);
        // An id that is not found leaves the field null; it does not throw.
        assertNull(holder.missing);
        assertNull(holder.unbound);
    }
}
