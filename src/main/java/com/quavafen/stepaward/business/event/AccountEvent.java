/*
 * Immutable EventBus payload that holds only an int event code, set at construction.
 */
package com.quavafen.stepaward.business.event;

/**
 * 账号事件（EventBus），what 为 4 时会话已清除
 */
public class AccountEvent {

    private final int what;

    public AccountEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
