/*
 * Immutable EventBus payload pairing a login event code with the login result, which may be null
 * because the constructor does not check it.
 */
package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

/**
 * 登录事件（EventBus），what 为 3 时已登录
 */
public class LoginEvent {

    private final int what;

    private final LoginResultBean data;

    public LoginEvent(int what, LoginResultBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public LoginResultBean getData() {
        return data;
    }
}
