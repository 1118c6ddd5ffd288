/*
 * Lets the login flow close the page, show error text, or offer a device choice.
 */
package unnamed;

import com.quavafen.stepaward.module.login.SelectDeviceBean;

/**
 * 登录页
 */
public interface LoginView {

    void dismiss();

    void showError(String error);

    /** 一个账号下有多个用户时，让用户选择设备 */
    void showDeviceSelect(SelectDeviceBean selectDeviceBean);
}
