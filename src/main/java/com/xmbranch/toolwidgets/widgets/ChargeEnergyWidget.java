package com.xmbranch.toolwidgets.widgets;

import android.appwidget.AppWidgetProvider;

/**
 * 充电能量桌面小部件（布局见 xml/widget_charge_energy_info）
 */
public class ChargeEnergyWidget extends AppWidgetProvider {
}
