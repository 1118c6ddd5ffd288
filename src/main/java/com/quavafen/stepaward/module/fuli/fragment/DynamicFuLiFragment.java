package com.quavafen.stepaward.module.fuli.fragment;

import com.quavafen.stepaward.module.fragment.TabFragment;

/**
 * 动态福利标签
 */
public class DynamicFuLiFragment extends TabFragment {
}
