package com.quavafen.stepaward.module.fragment;

/**
 * 成语标签
 */
public class IdiomFragment extends TabFragment {
}
