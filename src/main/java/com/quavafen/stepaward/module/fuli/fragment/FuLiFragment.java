package com.quavafen.stepaward.module.fuli.fragment;

import com.quavafen.stepaward.module.fragment.TabFragment;

/**
 * 福利标签
 */
public class FuLiFragment extends TabFragment {
}
