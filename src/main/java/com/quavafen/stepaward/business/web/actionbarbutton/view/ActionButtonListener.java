package com.quavafen.stepaward.business.web.actionbarbutton.view;

public interface ActionButtonListener {
    /**
     * 按钮点击
     *
     * @param id 事件id
     */
    void onButtonClick(int id);
}
