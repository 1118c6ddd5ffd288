package com.quavafen.stepaward.module.mine;

/**
 * 我的标签（PocketStep 样式）
 */
public class PocketStepMineFragment extends MineFrag {
}
