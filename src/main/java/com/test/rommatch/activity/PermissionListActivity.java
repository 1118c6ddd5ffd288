/*
 * Hosts three permission pages (list, tips and process) as fragments in one container and switches
 * which one is visible. The list page is built from a parcelable AutoPermission list passed in the
 * intent; when no list is passed, it is built from a permission type read from the intent instead.
 * Callers drive the page: updateProgress forwards state codes to the process page, refreshList
 * reloads the list, and finishWithResult hands a boolean back to the caller. A static foreground
 * flag follows the resume and pause callbacks, and finish disconnects the accessibility holder and
 * re-enables RomPermissionManager.
 */
package com.test.rommatch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.imusic.ringshow.accessibilitysuper.util.LogUtils;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionKeys;
import com.test.rommatch.fragment.PermissionListFragment;
import com.test.rommatch.fragment.PermissionProcessFragment;
import com.test.rommatch.fragment.PermissionTipsFragment;
import com.test.rommatch.util.ToastUtils;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.SpCounter;
import com.test.rommatch.util.SensorsTracker;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

import unnamed.AccessibilityServiceHolder;

/**
 * 权限设置界面
 */
public class PermissionListActivity extends AppCompatActivity {

    /**
     * Intent extra keys: pageIntent writes initialPageKey, and onCreate reads both keys.
     */
    private static final String permissionListKey;
    private static final String initialPageKey;

    static {
        permissionListKey = StringDecoder.decode("");
        initialPageKey = StringDecoder.decode("");

    }

    private boolean tipsShown = false;
    /**
     * 指定 开始 列表
     */
    private int initialPage = 0;
    public static boolean active = false;

    /**
     * 是否是应用切到前台
     */
    private static boolean foreground = true;

    /**
     * The intent that opens this page at the page of one permission type.
     */
    public static Intent pageIntent(Context context, int initialPage) {
        // Only the page type is put here, so onCreate finds no list and reads the type. For
        // example, pageIntent(ctx, 3) gives templist null, initialPage 3, and then
        // newInstanceByType(3, true).
        return new Intent(context, PermissionListActivity.class).putExtra(initialPageKey, initialPage);
    }

    /**
     * Static, so it reports the last instance to pause, restart or resume, and it is true before
     * any instance has run.
     */
    public static boolean isForeground() {
        return foreground;
    }

    /**
     * 是否完成初始化
     */
    private boolean initialized;


    /**
     * All three fragments are added to content_layout together, and afterwards only their
     * visibility changes, so the show methods expect all three to be non-null once onCreate has
     * run.
     */
    private PermissionProcessFragment processFragment;
    private PermissionListFragment listFragment;
    private PermissionTipsFragment tipsFragment;
    private boolean fromExternal;

    /**
     * Filled from the intent's list extra; it stays empty when the page is opened by type.
     */
    private ArrayList<AutoPermission> permissions = new ArrayList<>();

    /**
     * 通知UI更新进度
     *
     * @param code
     * @param state
     */
    public void updateProgress(int code, int state) {
        // Before onCreate has assigned the fragments, progress updates are dropped.
        if (processFragment != null) {
            processFragment.updatePermissionState(code, state);
        }
    }


    private void showPermissionList() {
        // The list page is shown only from SpCounter's second launch on; at counts 0 or 1 the
        // current page stays.
        if (SpCounter.getLaunchCount() >= 2) {
            showListPage();
        }
    }

    @Override
    public void finish() {
        // Every exit path runs through here, including finishWithResult and the back key.
        AccessibilityServiceHolder.getInstance().disconnect();
        RomPermissionManager.setEnabled(true);
        super.finish();
    }

    public boolean isFromExternal() {
        return fromExternal;
    }


    /**
     * 刷新数据
     */
    public void refreshList() {
        if (listFragment != null) {
            listFragment.reloadData();
            listFragment.notifyChanged();
            // After the reload, the page waits 500 ms on the current thread's looper before it may
            // switch to the list page.
            new Handler().postDelayed(() -> showPermissionList(), 500);
        }
    }


    public void showProcessPage() {
        // commitAllowingStateLoss lets the switch go through even after state is saved, though
        // such a change can be lost on recreation.
        getSupportFragmentManager().beginTransaction()
                .hide(listFragment)
                .hide(tipsFragment)
                .show(processFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back returns an explicit false result instead of the default cancelled result.
        finishWithResult(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_list);
        Intent intent = getIntent();
        fromExternal = intent.getBooleanExtra(StringDecoder.decode(""), false);
        // When this list is present, initialPage stays 0, so the list-based constructor is chosen
        // below.
        ArrayList<AutoPermission> templist = intent.getParcelableArrayListExtra(permissionListKey);
        if (templist != null) {
            permissions.clear();
            permissions.addAll(templist);
        } else {
            initialPage = getIntent().getIntExtra(initialPageKey, 0);
        }
        initialized = true;
        // 重建时取回系统已恢复的页面，不再叠加新的
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PermissionListFragment) {
                listFragment = (PermissionListFragment) fragment;
            } else if (fragment instanceof PermissionTipsFragment) {
                tipsFragment = (PermissionTipsFragment) fragment;
            } else if (fragment instanceof PermissionProcessFragment) {
                processFragment = (PermissionProcessFragment) fragment;
            }
        }
        // New fragments are made only on a fresh start; on recreation the loop above has already
        // picked them up.
        if (listFragment == null) {
            if (initialPage != 0) {
                listFragment = PermissionListFragment.newInstanceByType(initialPage, true);
            } else {
                listFragment = PermissionListFragment.newInstanceByList(permissions, true);
            }
            tipsFragment = PermissionTipsFragment.newInstance(null, null);
            processFragment = PermissionProcessFragment.newInstance(null, null);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_layout, listFragment)
                    .add(R.id.content_layout, tipsFragment)
                    .add(R.id.content_layout, processFragment)
                    .show(listFragment)
                    .hide(processFragment)
                    .hide(tipsFragment)
                    .commitAllowingStateLoss();
        }

        SensorsTracker.trackStringPair(StringDecoder.decode(""), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause, so it is already false during the pause
        // callback.
        foreground = false;
        super.onPause();

        LogUtils.log(getClass().getSimpleName(), StringDecoder.decode("") + foreground);

    }

    @Override
    protected void onRestart() {
        // The flag is set again on restart, before onResume also sets it.
        foreground = true;
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onResume() {
        foreground = true;
        super.onResume();

        LogUtils.log(getClass().getSimpleName(), StringDecoder.decode("") + foreground);
        // Each resume calls ToastUtils.dismiss; the auto-start guide's finish shows a repeating
        // toast through the same utility.
        ToastUtils.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 结束当前界面,并把result返回调用页面
     *
     * @param result
     */
    public void finishWithResult(boolean result) {
        Intent intent = new Intent();
        intent.putExtra(PermissionKeys.resultKey, result);
        // RESULT_OK is sent for both true and false, so the caller must read the boolean extra to
        // tell them apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showListPage() {
        getSupportFragmentManager().beginTransaction()
                .show(listFragment)
                .hide(tipsFragment)
                .hide(processFragment)
                .commitAllowingStateLoss();
    }
}
