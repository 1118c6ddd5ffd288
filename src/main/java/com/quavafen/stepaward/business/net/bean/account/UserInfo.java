package com.quavafen.stepaward.business.net.bean.account;

/**
 * 当前用户的信息（SessionStore 在内存中保存）
 */
public class UserInfo {
}
