/*
 * Robolectric tests that show a ChargeTipDialog for each integer type from 0 to 4 and check the
 * icon resource, title, content and button text each type puts on screen. Types 0 to 2 share one
 * button text and types 3 and 4 share another. A second test checks that the confirm button on a
 * type-0 dialog and the close icon on a type-4 dialog each dismiss it.
 */
package com.brivano;

import android.app.Activity;
import android.widget.TextView;

import com.brivano.dialog.ChargeTipDialog;
import com.youbale.chargelibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivano.ChargeTestSupport.iconOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChargeTipDialogTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Statics are reset before the activity is started, so the activity and every dialog built
        // on it begin from the reset values.
        ChargeTestSupport.resetStatics();
        activity = ChargeTestSupport.startActivity();
    }

    private ChargeTipDialog show(int type) {
        ChargeTipDialog dialog = new ChargeTipDialog(activity, type);
        dialog.show();
        return dialog;
    }

    /**
     * Reads the top image's drawable id through iconOf and the text of three TextViews. Callers
     * pass a dialog from show, which has already been shown and so has its views.
     */
    private static void assertTip(ChargeTipDialog dialog, int icon, String title, String content, String button) {
        assertEquals(icon, iconOf(dialog, R.id.iv_top_img));
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(content, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(button, ((TextView) dialog.findViewById(R.id.tv_confirm_btn)).getText().toString());
    }

    @Test
    public void eachTypeShowsItsIconTitleTextAndButton() {
        assertTip(show(0), R.drawable.icon_charge_mode_normal, "正常模式", "智能充电模式，按需正常充电", "确定");
        assertTip(show(1), R.drawable.icon_charge_mode_fast, "快充模式", "关闭WIFI、蓝牙及自动加快充电速度", "确定");
        assertTip(show(2), R.drawable.icon_charge_mode_sleep, "睡眠模式", "减低屏幕亮度、关闭WIFI及\n蓝牙减少电池使用", "确定");
        assertTip(show(3), R.drawable.icon_charge_temperture, "温馨提示", "当前电池温度为30.0℃", "知道了");
        assertTip(show(4), R.drawable.icon_un_charge_tip, "温馨提示", "请插上电源充电", "知道了");
    }

    @Test
    public void bothButtonsDismiss() {
        ChargeTipDialog confirmed = show(0);
        confirmed.findViewById(R.id.tv_confirm_btn).performClick();
        assertFalse(confirmed.isShowing());

        ChargeTipDialog closed = show(4);
        closed.findViewById(R.id.iv_close_btn).performClick();
        assertFalse(closed.isShowing());
    }
}
