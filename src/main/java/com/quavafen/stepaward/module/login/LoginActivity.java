/*
 * Login screen: the login button passes the typed account and password to LoginPresenter. When the
 * starting intent carries EXTRA_CREDENTIAL, the presenter is asked at once to submit the login
 * details taken from the intent's extras. The presenter reports back through the LoginView methods
 * here: dismiss finishes the page, showError reveals the error text, and showDeviceSelect lists
 * the device names of the account's users in a dialog. onDestroy releases the presenter.
 */
package com.quavafen.stepaward.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.activity.BaseActivity;
import com.quavafen.stepaward.business.net.bean.account.UserMessageDto;

import java.util.List;

import unnamed.LoginView;

/**
 * 登录页：账号密码登录；带着收集到的登录信息启动时（EXTRA_CREDENTIAL 等）直接提交登录
 */
public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Intent extra keys; only the presence of EXTRA_CREDENTIAL decides whether to submit at once,
     * and any of the other extras that is absent arrives as null.
     */
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_CREDENTIAL = "credential";
    public static final String EXTRA_LOGIN_NAME = "loginName";
    public static final String EXTRA_LOGIN_DETAIL = "loginDetail";
    public static final String EXTRA_LOGIN_TYPE = "loginType";

    private LoginPresenter presenter;
    private EditText accountView;
    private EditText passwordView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountView = findViewById(R.id.login_et_account);
        passwordView = findViewById(R.id.login_et_password);
        errorView = findViewById(R.id.login_tv_error);
        presenter = new LoginPresenter(this, this);
        findViewById(R.id.login_btn_login).setOnClickListener(v -> presenter.loginWithPassword(
                accountView.getText().toString(), passwordView.getText().toString()));
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_CREDENTIAL)) {
            // Runs after the views and presenter are set up, so a result the presenter reports
            // through this view finds the error view ready.
            presenter.submitLoginInfo(intent.getStringExtra(EXTRA_ACCOUNT), intent.getStringExtra(EXTRA_CREDENTIAL),
                    intent.getStringExtra(EXTRA_LOGIN_NAME), intent.getStringExtra(EXTRA_LOGIN_DETAIL),
                    intent.getStringExtra(EXTRA_LOGIN_TYPE));
        }
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        finish();
    }

    @Override
    public void showError(String error) {
        // The error view is made visible here and never hidden again, so a later successful
        // attempt leaves the last error showing.
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeviceSelect(SelectDeviceBean selectDeviceBean) {
        List<UserMessageDto> users = selectDeviceBean.getUsers();
        // A null user list gives an empty array, so the dialog opens with no items instead of
        // throwing.
        String[] devices = new String[users == null ? 0 : users.size()];
        for (int i = 0; i < devices.length; i++) {
            // Each item is the device name of the user at the same index, so item positions line
            // up with getUsers().
            devices[i] = users.get(i).getDeviceName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_select_device)
                .setItems(devices, null)
                .show();
    }
}
