package com.quavafen.stepaward.business.utils;

/**
 * 主页标签状态
 */
public class MainTabState {

    /** 角标数量 */
    public static Integer badgeCount = 0;
    /** 福利标签是否选中 */
    public static boolean isFuLiTabSelected;
    /** 福利（welfare）标签是否选中 */
    public static boolean isWelfareTabSelected;
}
