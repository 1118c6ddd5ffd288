package com.xm.ark.adcore.utils.common;

/** The name of the app's coin, as the texts show it. */
public class CoinUnits {

    private static final String UNIT = "金币";

    public static String getUnit() {
        return UNIT;
    }

    public static String getUnitName() {
        return UNIT;
    }
}
