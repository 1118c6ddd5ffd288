/*
 * Drives login for a LoginView. submitLoginInfo builds the JSON params and stores the name and
 * detail. It then logs in directly, or in the new flow first asks the server whether the account
 * has several users. A successful login saves the session in SessionStore, posts LoginEvent code 3
 * on the default EventBus and dismisses the view. After destroy, the destroyed flag suppresses
 * every view call from late callbacks.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.base.utils.AppUtils;
import com.quavafen.stepaward.business.event.LoginEvent;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.IPresenter;
import unnamed.LaunchState;
import unnamed.LoginApi;
import unnamed.LoginView;
import unnamed.SessionStore;

public class LoginPresenter implements IPresenter {

    private LoginView view;

    private boolean destroyed;

    private String loginName;

    private String loginDetail;

    /**
     * Rebuilt on each submitLoginInfo call; doLogin reads the field, so a pending multiple-user
     * check logs in with whichever params were built last.
     */
    private JSONObject loginParams;

    public LoginPresenter(Context context, LoginView loginView) {
        this.view = loginView;
    }

    // Maps the login type string to its numeric code; 0 when empty or not recognised.
    private int parseLoginType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        if (type.equals(StringDecoder.decode(""))) {
            return 1;
        }
        if (type.equals(StringDecoder.decode(""))) {
            return 2;
        }
        return 0;
    }

    /**
     * A separate token-and-password path: on success it stores the token itself and wraps it in a
     * LoginResultBean with 0 as its first argument, so listeners get the same event code 3.
     */
    public void loginWithPassword(final String token, final String password) {
        LoginApi.loginByPassword(token, password, new IResponse<Object>() {
            @Override
            public void onSuccess(Object result) {
                SessionStore.setToken(token);
                EventBus.getDefault().post(new LoginEvent(3, new LoginResultBean(0, token)));
                if (!LoginPresenter.this.destroyed) {
                    LoginPresenter.this.view.dismiss();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (!LoginPresenter.this.destroyed) {
                    LoginPresenter.this.view.showError(StringDecoder.decode("") + message);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Every callback checks destroyed before touching the view, so nulling the view here
        // cannot cause a null dereference later.
        this.destroyed = true;
        this.view = null;
    }

    /**
     * AppUtils.isNewLoginFlow chooses the key layout. The new one starts with a constant 1 and has
     * no login type; the old one ends with parseLoginType(loginType), which is 0 for an empty
     * type.
     */
    public void submitLoginInfo(String account, String credential, String loginName, String loginDetail, String loginType) {
        try {
            this.loginParams = new JSONObject();
            if (AppUtils.isNewLoginFlow()) {
                this.loginParams.put(StringDecoder.decode(""), 1);
                this.loginParams.put(StringDecoder.decode(""), loginName);
                this.loginParams.put(StringDecoder.decode(""), loginDetail);
                this.loginParams.put(StringDecoder.decode(""), account);
                this.loginParams.put(StringDecoder.decode(""), credential);
            } else {
                this.loginParams.put(StringDecoder.decode(""), loginName);
                this.loginParams.put(StringDecoder.decode(""), loginDetail);
                this.loginParams.put(StringDecoder.decode(""), account);
                this.loginParams.put(StringDecoder.decode(""), credential);
                this.loginParams.put(StringDecoder.decode(""), parseLoginType(loginType));
            }
            // These fields are set only after every put succeeds, so a JSONException leaves them
            // unchanged and sends no request.
            this.loginName = loginName;
            this.loginDetail = loginDetail;
            if (AppUtils.isNewLoginFlow()) {
                checkMultipleUsers(account, loginDetail);
            } else {
                doLogin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doLogin() {
        // While LaunchState reports launching or an ad showing, no request is sent: the session is
        // saved with a null token, the view is dismissed, and no LoginEvent is posted.
        if (!LaunchState.isLaunching() && !LaunchState.isAdShowing()) {
            LoginApi.loginWithParams(this.loginParams, new IResponse<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean loginResultBean) {
                    handleLogin(loginResultBean);
                }

                public void handleLogin(LoginResultBean loginResultBean) {
                    SessionStore.saveSession(loginResultBean.getToken(), LoginPresenter.this.loginDetail, LoginPresenter.this.loginName);
                    EventBus.getDefault().post(new LoginEvent(3, loginResultBean));
                    if (!LoginPresenter.this.destroyed) {
                        LoginPresenter.this.view.dismiss();
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    if (!LoginPresenter.this.destroyed) {
                        LoginPresenter.this.view.showError(StringDecoder.decode("") + message);
                    }
                }
            });
            return;
        }
        if (!this.destroyed) {
            SessionStore.saveSession(null, this.loginDetail, this.loginName);
            this.view.dismiss();
        }
    }

    /**
     * A getIsManyUser value of 0 continues to doLogin. Any other value gives the view a
     * SelectDeviceBean holding the user list, detail and account, and the login stops here.
     */
    private void checkMultipleUsers(final String account, final String loginDetail) {
        LoginApi.checkManyUsers(account, new IResponse<CheckManyUserDto>() {
            @Override
            public void onSuccess(CheckManyUserDto checkManyUserDto) {
                handleUsers(checkManyUserDto);
            }

            public void handleUsers(CheckManyUserDto checkManyUserDto) {
                if (checkManyUserDto.getIsManyUser() == 0) {
                    doLogin();
                } else {
                    SelectDeviceBean selectDeviceBean = new SelectDeviceBean(checkManyUserDto.getUserMessageDtos(), loginDetail, account);
                    if (!LoginPresenter.this.destroyed) {
                        LoginPresenter.this.view.showDeviceSelect(selectDeviceBean);
                    }
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // A failed check shows the error and does not fall back to doLogin.
                if (!LoginPresenter.this.destroyed) {
                    LoginPresenter.this.view.showError(StringDecoder.decode("") + message);
                }
            }
        });
    }
}
