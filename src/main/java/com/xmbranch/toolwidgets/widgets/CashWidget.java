/*
 * Home-screen widget provider that exposes its fixed name through a static getter.
 */
package com.xmbranch.toolwidgets.widgets;

import android.appwidget.AppWidgetProvider;

/**
 * 现金桌面小部件（布局见 xml/widget_cash_info）
 */
public class CashWidget extends AppWidgetProvider {

    private static final String WIDGET_NAME = "CashWidget";

    /** 小部件名，埋点与 pin 请求时用 */
    public static String getWidgetName() {
        return WIDGET_NAME;
    }
}
