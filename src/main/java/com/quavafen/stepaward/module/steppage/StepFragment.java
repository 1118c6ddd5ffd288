package com.quavafen.stepaward.module.steppage;

import com.quavafen.stepaward.module.fragment.TabFragment;

/**
 * 步数标签
 */
public class StepFragment extends TabFragment {
}
