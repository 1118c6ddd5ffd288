package com.quavafen.stepaward.module.mine;

/**
 * 我的标签（HappyStep 样式）
 */
public class HappyStepMineFragment extends MineFrag {
}
