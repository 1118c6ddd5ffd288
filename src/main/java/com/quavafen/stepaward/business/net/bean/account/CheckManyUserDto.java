/*
 * Bean for the many-users check: an int flag and the list of users with their devices.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * 账号下是否有多个用户：isManyUser 为 0 时只有一个
 */
public class CheckManyUserDto {

    private int isManyUser;

    /**
     * Stays null until set, for example when the server sends no list, so callers must check for
     * null before iterating.
     */
    private List<UserMessageDto> userMessageDtos;

    public int getIsManyUser() {
        return isManyUser;
    }

    public void setIsManyUser(int isManyUser) {
        this.isManyUser = isManyUser;
    }

    public List<UserMessageDto> getUserMessageDtos() {
        return userMessageDtos;
    }

    public void setUserMessageDtos(List<UserMessageDto> userMessageDtos) {
        this.userMessageDtos = userMessageDtos;
    }
}
