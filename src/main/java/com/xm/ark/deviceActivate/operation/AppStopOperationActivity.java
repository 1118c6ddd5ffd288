/*
 * Shows a full-screen service-stopped notice, with a title and an HTML body read from shared
 * preferences. The exit button finishes every activity that ActivityUtils tracks, and the back key
 * is ignored, so exiting is the only way out. start can be called from any thread and from a
 * non-activity context. On destroy the page clears OperationManager's shown flag.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.base.BaseActivity;
import com.xm.ark.adcore.core.AdContextProvider;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.view.FakeBoldTextView;
import com.obraren.step_obraren.StringDecoder;

public class AppStopOperationActivity extends BaseActivity {

    private String title;
    private String detail;

    public static void start(Context context) {
        // The launch is posted to the UI thread, and FLAG_ACTIVITY_NEW_TASK is required because
        // OperationManager passes an application context, not an activity.
        ThreadUtils.runInUIThread(() -> {
            Intent starter = new Intent(context, AppStopOperationActivity.class);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scenead_app_stop_operation_layout);
        View exit = findViewById(R.id.operation_exit_app);
        // Finishing all activities closes the app's visible UI; the click is then reported to the
        // Sensors analytics helper.
        exit.setOnClickListener(v -> {
            ActivityUtils.finishAllActivities();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Title and detail are read once per creation, so text saved later only appears when the
        // page is recreated.
        SharePrefenceUtils preferenceUtils = new SharePrefenceUtils(AdContextProvider.getContext(), StringDecoder.decode(""));
        title = preferenceUtils.getString(StringDecoder.decode(""));
        detail = preferenceUtils.getString(StringDecoder.decode(""));

        FakeBoldTextView titleTv = findViewById(R.id.operation_title);
        titleTv.setText(title);

        WebView webView = findViewById(R.id.operation_detail);
        String mimeType = StringDecoder.decode("");
        String encoding = StringDecoder.decode("");
        // The body is rendered as inline markup with no base or history URL; the next call reports
        // the same load to the analytics helper.
        webView.loadDataWithBaseURL(null, detail, mimeType, encoding, null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, detail, mimeType, encoding, null);
    }

    @Override
    protected void onDestroy() {
        // Resetting the flag lets OperationManager launch the page again on a later request.
        OperationManager.getInstance().setStopOperationShown(false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }
}
