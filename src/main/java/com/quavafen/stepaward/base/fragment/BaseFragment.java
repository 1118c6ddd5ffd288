package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * 应用 Fragment 基类
 */
public abstract class BaseFragment extends Fragment {
}
