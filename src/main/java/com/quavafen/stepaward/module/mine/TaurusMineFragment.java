package com.quavafen.stepaward.module.mine;

/**
 * 我的标签（Taurus 样式）
 */
public class TaurusMineFragment extends MineFrag {
}
