package com.xmbranch.toolwidgets.widgets;

import android.appwidget.AppWidgetProvider;

/**
 * 充电红包桌面小部件（布局见 xml/widget_charge_red_packet_info）
 */
public class ChargeRedPacketWidget extends AppWidgetProvider {
}
