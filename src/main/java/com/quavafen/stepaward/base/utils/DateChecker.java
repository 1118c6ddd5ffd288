/*
 * Compares two epoch-millisecond timestamps by calendar day in the default time zone.
 */
package com.quavafen.stepaward.base.utils;

import java.util.Calendar;

/**
 * 日期判断
 */
public class DateChecker {

    /** 两个时间戳是否在同一天（本地时区） */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Both fields must match: day 1 of two different years has the same DAY_OF_YEAR but a
        // different YEAR, so the result is false.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
