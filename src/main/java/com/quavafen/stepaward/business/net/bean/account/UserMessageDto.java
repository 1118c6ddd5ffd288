/*
 * Bean for one user of an account: the user id and the device name, both strings that stay null
 * until set.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * 账号下的一个用户及其设备
 */
public class UserMessageDto {

    private String userId;

    private String deviceName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
