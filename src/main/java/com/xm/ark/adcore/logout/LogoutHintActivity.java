/*
 * Shows the account-cancelled hint; its OK button finishes the screen. onDestroy clears the
 * operation manager's stop-shown flag and calls releaseActivity, so the gate moves on however the
 * screen closes.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xm.ark.R;
import com.xm.ark.adcore.base.views.base.BaseActivity;
import com.xm.ark.deviceActivate.operation.OperationManager;

/**
 * Tells the user the account was cancelled; closing it lets the operation gate go on.
 */
public class LogoutHintActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, LogoutHintActivity.class);
        // NEW_TASK lets start be called with a non-Activity context, such as the application.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_logout_hint_layout);
        findViewById(R.id.logout_hint_ok).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Done in onDestroy, not in the button's click, so closing by back press resets the state
        // too.
        OperationManager.getInstance().setStopOperationShown(false);
        OperationManager.getInstance().releaseActivity(true);
        super.onDestroy();
    }
}
