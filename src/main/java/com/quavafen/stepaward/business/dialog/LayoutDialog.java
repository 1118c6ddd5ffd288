/*
 * A dialog whose content view is inflated from a layout resource when the dialog is constructed
 * and then attached in onCreate. Its show and dismiss overrides swallow any exception, so a call
 * made while the host activity is being destroyed does not crash.
 */
package com.quavafen.stepaward.business.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.obraren.stepaward.business.R;

/**
 * 加载布局Dialog
 */

public class LayoutDialog extends Dialog {

    protected View contentView;
    private int layoutId;
    private boolean stopped;

    /**
     * @param context  必须是activity   fragment需要依赖于activity
     * @param layoutId 加载的Dialog布局
     */
    @SuppressLint("InflateParams")
    public LayoutDialog(Activity context, int layoutId) {
        // Delegates to the three-argument constructor with the R.style.customDialog theme.
        this(context, R.style.customDialog, layoutId);
    }

    @SuppressLint("InflateParams")
    public LayoutDialog(@NonNull Activity context, int themeResId, int layoutId) {
        super(context, themeResId);
        this.layoutId = layoutId;
        // The view is inflated with no parent, so the layout's root layout attributes are not
        // applied. Because inflation happens here, contentView already exists before onCreate
        // runs.
        contentView = LayoutInflater.from(getContext()).inflate(this.layoutId, null);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        }catch (Exception e){
            //忽略activity onDestory显示dialog的异常
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view built in the constructor rather than inflating layoutId again.
        setContentView(contentView);
    }

    @Override
    protected void onStop() {
        stopped =true;
        super.onStop();
    }

    @Override
    public void show() {
        try {
            super.show();
        }catch (Exception e){
            //忽略activity onDestory显示dialog的异常
        }
    }
}
