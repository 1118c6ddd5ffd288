/*
 * Keeps ActivityStack in step with the lifecycle: each subclass instance is pushed when it is
 * created and removed when it is destroyed.
 */
package com.quavafen.stepaward.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.base.ActivityStack;

/**
 * 应用页面的基类：创建时入栈、销毁时出栈（ActivityStack）
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate or the activity never enters the stack; in the same
        // way they must call super.onDestroy for it to be removed.
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
