package com.xm.ark.deviceActivate;

/**
 * The server's answer to the device activation: whether the service is stopped (with its notice) and the
 * account's cancellation state.
 */
public class DeviceActivateBean {
    public int code;
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public Long applyCancelTime;
}
