/*
 * Immutable holder pairing an account's users with the login detail and account used for device
 * selection; only the user list has a getter, and it returns the stored list reference itself.
 */
package com.quavafen.stepaward.module.login;

import com.quavafen.stepaward.business.net.bean.account.UserMessageDto;

import java.util.List;

/**
 * 选择设备：账号下的多个用户，及登录时的信息
 */
public class SelectDeviceBean {

    private final List<UserMessageDto> users;

    private final String loginDetail;

    private final String account;

    public SelectDeviceBean(List<UserMessageDto> users, String loginDetail, String account) {
        this.users = users;
        this.loginDetail = loginDetail;
        this.account = account;
    }

    public List<UserMessageDto> getUsers() {
        return users;
    }
}
