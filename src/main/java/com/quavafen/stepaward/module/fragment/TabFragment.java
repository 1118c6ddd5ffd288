/*
 * Base tab fragment whose whole view is a centered TextView showing a title read from the
 * fragment's arguments; the step, idiom, welfare and mine tab classes extend it and add nothing of
 * their own.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * 主页原生标签的基类：展示标签标题（MainPresenter 放入参数的标题）
 */
public class TabFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        Bundle arguments = getArguments();
        // The argument key comes from StringDecoder.decode and must match the key
        // MainActivity.belongsTo reads; with no arguments the text is set to null, which a
        // TextView shows as empty.
        title.setText(arguments == null ? null : arguments.getString(StringDecoder.decode("")));
        return title;
    }
}
