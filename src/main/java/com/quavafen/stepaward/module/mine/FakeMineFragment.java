package com.quavafen.stepaward.module.mine;

/**
 * 我的标签（假“我的”样式）
 */
public class FakeMineFragment extends MineFrag {
}
