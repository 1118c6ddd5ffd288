package com.xm.ark.adcore.base.views.base;

import androidx.appcompat.app.AppCompatActivity;

/** The SDK's activity. */
public class BaseActivity extends AppCompatActivity {
}
