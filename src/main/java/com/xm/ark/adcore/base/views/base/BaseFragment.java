/*
 * Base fragment for the screens. onCreateView inflates the subclass's layout and keeps its root.
 * onViewCreated then calls initView and initData, in that order, and marks the data as
 * initialised. findViewById searches only that kept root, so it works from initView onward and
 * returns null before the view exists.
 */
package com.xm.ark.adcore.base.views.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The SDK's fragment: inflates its layout, then finds its views and loads its data.
 */
public abstract class BaseFragment extends Fragment {

    protected boolean mIsInitData;
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Set only after initData returns, so the flag is still false while initData runs.
        mIsInitData = true;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // The cast is unchecked because of erasure, so asking for the wrong view type fails with
        // ClassCastException at the caller's assignment, not here.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /** @return whether the fragment handled the back press */
    public boolean onBackPressed() {
        return false;
    }
}
