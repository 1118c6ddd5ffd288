/*
 * Placeholder tab fragment that shows nothing, because its whole view is a bare FrameLayout with
 * no children.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * 空标签：占位，不展示内容
 */
public class EmptyFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A new FrameLayout built from the inflater's context; the fragment manager attaches it to
        // the container, so the tab takes up space but draws nothing.
        return new FrameLayout(inflater.getContext());
    }
}
