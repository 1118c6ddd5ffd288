package com.quavafen.stepaward.module.mine;

/**
 * 我的标签（SumMoreStep 样式）
 */
public class SumMoreStepMineFragment extends MineFrag {
}
