/*
 * Returns a new builder seeded with the given string; a null argument appends the text "null".
 */
package com.bytedance.applog;

public class StringBuilderHelper {

    public static StringBuilder createStringBuilder(String pData) {
        StringBuilder builder = new StringBuilder();
        builder.append(pData);
        return builder;
    }
}
