package com.obraren.step_obraren;

/**
 * The app's hidden strings: each call site passes its string through here. Nothing is decoded; the
 * string comes back as written.
 */
public class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
