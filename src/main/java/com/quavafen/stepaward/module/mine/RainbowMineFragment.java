package com.quavafen.stepaward.module.mine;

/**
 * 我的标签（Rainbow 样式）
 */
public class RainbowMineFragment extends MineFrag {
}
