package com.quavafen.stepaward.module.mine;

/**
 * 我的标签（Drop 样式）
 */
public class DropMineFragment extends MineFrag {
}
