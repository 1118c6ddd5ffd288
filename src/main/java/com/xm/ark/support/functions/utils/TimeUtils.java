/*
 * Time helpers built on millisecond constants: zero-padding a single digit, describing how long
 * ago a timestamp was in minute, hour or day buckets, and splitting a remaining duration into
 * hours, minutes and seconds, with all text patterns taken from StringDecoder.decode.
 */
package com.xm.ark.support.functions.utils;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * ONE_HOUR is 3,600,000 ms and ONE_DAY is 86,400,000 ms.
     */
    public static final long ONE_MIN = 60 * 1000;
    public static final long ONE_HOUR = 60 * ONE_MIN;
    public static final long ONE_DAY = 24 * ONE_HOUR;


    public static String addZeroSymbol(int number) {
        // Only values below 10 use the decoded format; negative numbers also take this path.
        if (number < 10) {
            return String.format(StringDecoder.decode(""), number);
        }
        return Integer.toString(number);
    }

    /**
     * 计算出距离当前时间的距离
     * 不足1分钟、不足1小时、不足1天时返回相应描述，否则返回格式化的日期
     *
     * @param time 时间戳
     * @return 之前的描述
     */
    public static String distanceTime(long time) {
        // A timestamp in the future gives a negative interval, which falls into the first branch.
        long interval = System.currentTimeMillis() - time;
        String value;
        if (interval < ONE_MIN) {
            value = StringDecoder.decode("");
        } else if (interval < ONE_HOUR) {
            // The division truncates: an interval of 150,000 ms gives 2 minutes.
            int minutes = (int) (interval / ONE_MIN);
            value = String.format(StringDecoder.decode(""), minutes);
        } else if (interval < ONE_DAY) {
            int hours = (int) (interval / ONE_HOUR);
            value = String.format(StringDecoder.decode(""), hours);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
            value = sdf.format(time);
        }
        return value;
    }

    /**
     * 获取剩余时间文本
     */
    public static String getRemainTimeText(long time) {
        if (time <= 0) {
            return StringDecoder.decode("");
        }
        // Hours are not capped at 24: 90,061,000 ms gives h=25, m=1 and s=1, each passed through
        // addZeroSymbol.
        int h = (int) (time / ONE_HOUR);
        int m = (int) (time % ONE_HOUR / ONE_MIN);
        int s = (int) (time % ONE_MIN / 1000);
        return String.format(Locale.CHINA, StringDecoder.decode(""),
                addZeroSymbol(h), addZeroSymbol(m), addZeroSymbol(s));
    }
}
