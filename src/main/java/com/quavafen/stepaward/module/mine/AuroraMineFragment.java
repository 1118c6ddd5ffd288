package com.quavafen.stepaward.module.mine;

/**
 * 我的标签（Aurora 样式）
 */
public class AuroraMineFragment extends MineFrag {
}
