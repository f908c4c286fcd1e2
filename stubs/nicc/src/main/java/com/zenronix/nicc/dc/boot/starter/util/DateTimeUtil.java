package com.zenronix.nicc.dc.boot.starter.util;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DateUtils;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public class DateTimeUtil {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyyMMdd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    private DateTimeUtil() {
    }

    public static String getTimeShortString(Date date, String pattern) {
        return date == null ? null : new java.text.SimpleDateFormat(pattern).format(date);
    }

    /** Adds amount units of a Calendar field to date. */
    public static Date DateAdd(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static Date DateAddDayOfYear(int days) {
        return DateAdd(new Date(), Calendar.DAY_OF_YEAR, days);
    }

    public static Date DateAddYear(int years) {
        return DateAdd(new Date(), Calendar.YEAR, years);
    }

    public static Date DateAddHour(int hours) {
        return DateAdd(new Date(), Calendar.HOUR_OF_DAY, hours);
    }

    public static Date DateAddSecond(int seconds) {
        return DateAdd(new Date(), Calendar.SECOND, seconds);
    }

    /** The same day as date, at the given time. */
    public static Date createTime(Date date, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getStartTimeOfDay() {
        return createTime(new Date(), 0, 0, 0);
    }

    public static Date getEndTimeOfDay() {
        return createTime(new Date(), 23, 59, 59);
    }

    /** The first day of the month months from now. */
    public static Date getFirstDayOfMonth(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /** The last day of the month months from now. */
    public static Date getLastDayOfMonth(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /** Whole days from start to end, by calendar date. */
    public static int differDay(Date start, Date end) {
        long diff = DateUtils.truncate(end, Calendar.DATE).getTime() - DateUtils.truncate(start, Calendar.DATE).getTime();
        return (int) TimeUnit.MILLISECONDS.toDays(diff);
    }

    /** Parses a date in one of the common patterns; null when none fits. */
    public static Date convertAsDate(String text) {
        if (text == null || text.isBlank()) {
            return null;
        }
        try {
            return DateUtils.parseDateStrictly(text.trim(), PATTERNS);
        } catch (ParseException e) {
            return null;
        }
    }
}
