package com.xm.ark.adcore.utils.common;

/**
 * Tells a text made only of ASCII letters and digits (drawn on the baseline as measured) from one with other
 * characters (CJK, symbols).
 */
public class TextChecker {

    public static boolean check(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 127 || !Character.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;
    }
}
