package com.quavafen.stepaward.module.fake.clickpick;

import com.quavafen.stepaward.module.fragment.TabFragment;

/**
 * 点击拾取标签
 */
public class ClickPickFragment extends TabFragment {
}
