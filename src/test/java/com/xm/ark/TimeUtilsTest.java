/*
 * Checks TimeUtils' zero-padding and its time texts: a two-digit number comes back as its digits,
 * while a one-digit number and the remaining-time and distance texts come back empty.
 */
package com.xm.ark;

import com.xm.ark.support.functions.utils.TimeUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** TimeUtils' patterns are hidden strings (""): every formatted result is empty. */
public class TimeUtilsTest {

    @Test
    public void onlyTwoDigitNumbersSurviveTheHiddenPatterns() {
        assertEquals("12", TimeUtils.addZeroSymbol(12));
        assertEquals("", TimeUtils.addZeroSymbol(5));
        assertEquals("", TimeUtils.getRemainTimeText(3 * TimeUtils.ONE_HOUR));
        assertEquals("", TimeUtils.distanceTime(System.currentTimeMillis() - 2 * TimeUtils.ONE_DAY));
    }
}
