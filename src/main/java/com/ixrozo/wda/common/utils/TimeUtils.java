/*
 * Formats and parses local-time text with SimpleDateFormat in the default locale and time zone,
 * and builds Chinese relative texts on top of that. string2Millis is the one parser, and both
 * friendly methods depend on its -1 for text it cannot read. Each call creates its own formatter,
 * so no formatter is shared between calls.
 */
package com.ixrozo.wda.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text: "yyyy-MM-dd HH:mm:ss" times, "yyyy-MM-dd" dates, friendly spans.
 */
public class TimeUtils {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Parses a time or a date; -1 when the text is neither. */
    public static long string2Millis(String time) {
        if (time == null) {
            return -1;
        }
        // Patterns are tried from most to least precise. Text with minutes but no seconds fails
        // the first pattern and matches the second; a plain date falls through to the third.
        for (String pattern : new String[]{TIME_PATTERN, "yyyy-MM-dd HH:mm", DATE_PATTERN}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    public static String getNowTimeString() {
        return format(new Date(), TIME_PATTERN);
    }

    public static String getTodayDateString() {
        return format(new Date(), DATE_PATTERN);
    }

    public static String getTomorrowDateString() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime(), DATE_PATTERN);
    }

    /**
     * "刚刚", "N分钟前", "N小时前", "昨天 HH:mm", else the date. Text that is not a time is returned as is.
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        long millis = string2Millis(time);
        if (millis < 0) {
            return time == null ? "" : time;
        }
        // A time in the future gives a negative span, which is below MINUTE and so shows as 刚刚.
        long span = System.currentTimeMillis() - millis;
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();
        // Over an hour ago but after local midnight shows whole hours; a span of 150 minutes gives
        // 2小时前.
        if (millis >= todayStart) {
            return span / HOUR + "小时前";
        } else if (millis >= todayStart - DAY) {
            return "昨天 " + format(new Date(millis), "HH:mm");
        }
        return format(new Date(millis), DATE_PATTERN);
    }

    /**
     * Time left until endTime: "N天N小时", "N小时N分钟" or "N分钟".
     */
    public static String getFriendlyEndTime(String endTime) {
        // An end time that is past or unreadable (-1) clamps to 0 and prints 0分钟. A span of 26 h
        // 30 min prints 1天2小时, and the minutes are dropped.
        long left = Math.max(0, string2Millis(endTime) - System.currentTimeMillis());
        if (left >= DAY) {
            return left / DAY + "天" + left % DAY / HOUR + "小时";
        } else if (left >= HOUR) {
            return left / HOUR + "小时" + left % HOUR / MINUTE + "分钟";
        }
        return left / MINUTE + "分钟";
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from an hour up. */
    public static String DurationFormat(long duration) {
        // Milliseconds under a full second are dropped. 3725000 ms is 3725 s, so h 1, m 2, s 5
        // give 01:02:05, and 65000 ms gives 01:05; Locale.US keeps the digits ASCII.
        long seconds = duration / 1000;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
