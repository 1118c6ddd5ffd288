package com.quavafen.stepaward.module.mine;

import com.quavafen.stepaward.module.fragment.TabFragment;

/**
 * 我的标签
 */
public class MineFrag extends TabFragment {
}
