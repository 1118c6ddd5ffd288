package com.quavafen.stepaward.base.activity;

/**
 * MVP 中页面一侧的标记接口
 */
public interface BaseView {
}
