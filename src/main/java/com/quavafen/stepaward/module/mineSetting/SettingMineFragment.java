package com.quavafen.stepaward.module.mineSetting;

import com.quavafen.stepaward.module.fragment.TabFragment;

/**
 * 我的标签（设置样式）
 */
public class SettingMineFragment extends TabFragment {
}
