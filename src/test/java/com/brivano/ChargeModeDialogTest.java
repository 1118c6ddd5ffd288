/*
 * Tests ChargeModeDialog's rows on a Robolectric activity, with the write-settings grant on so
 * that applying a mode can change settings. Only the row of the stored mode shows its checked
 * icon. Tapping a row checks it, calls the listener and stores the mode. The close button
 * dismisses the dialog without calling the listener.
 */
package com.brivano;

import android.app.Activity;

import com.brivano.dialog.ChargeModeDialog;
import com.brivano.utils.ChargeSettings;
import com.youbale.chargelibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.brivano.ChargeTestSupport.iconOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChargeModeDialogTest {

    private Activity activity;
    /**
     * Collects what the listener receives; in the tapping test it also gets the mode stored at the
     * time of each call.
     */
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ChargeTestSupport.resetStatics();
        ChargeTestSupport.setCanWriteSettings(true);
        activity = ChargeTestSupport.startActivity();
    }

    @Test
    public void opensWithTheStoredModeChecked() {
        ChargeSettings.getInstance().setMode(1);
        ChargeModeDialog dialog = new ChargeModeDialog(activity, selected::add);
        dialog.show();

        assertTrue(dialog.isShowing());
        // Unchecked rows show the plain oval and the checked row shows its own mode's checked
        // icon, here the fast icon for mode 1.
        assertEquals(R.drawable.bg_b2fff_oval, iconOf(dialog, R.id.iv_standard_mode_cb));
        assertEquals(R.drawable.icon_charge_mode_fast_checked, iconOf(dialog, R.id.iv_fast_mode_cb));
        assertEquals(R.drawable.bg_b2fff_oval, iconOf(dialog, R.id.iv_sleep_mode_cb));
    }

    @Test
    public void tappingARowChecksItAppliesTheModeAndStoresIt() {
        // The listener hears the new mode while the previous one is still stored.
        ChargeModeDialog dialog = new ChargeModeDialog(activity, mode -> {
            selected.add(mode);
            selected.add(ChargeSettings.getInstance().getMode());
        });
        dialog.show();

        // The sleep row gets the sleep checked icon, the others go back to the oval, and
        // isSettingsLoaded turning true shows the mode was applied as well as stored.
        dialog.findViewById(R.id.rl_sleep_mode).performClick();

        assertEquals(R.drawable.icon_charge_mode_sleep_checked, iconOf(dialog, R.id.iv_sleep_mode_cb));
        assertEquals(R.drawable.bg_b2fff_oval, iconOf(dialog, R.id.iv_standard_mode_cb));
        assertEquals(List.of(2, 0), selected);
        assertEquals(2, ChargeSettings.getInstance().getMode());
        assertTrue("sleep mode was applied", ChargeSettings.getInstance().isSettingsLoaded());

        dialog.findViewById(R.id.rl_standard_mode).performClick();
        assertEquals(R.drawable.icon_charge_mode_standard_checked, iconOf(dialog, R.id.iv_standard_mode_cb));
        // The standard tap appends 0 and the still-stored 2, so the list becomes 2, 0, 0, 2.
        assertEquals(List.of(2, 0, 0, 2), selected);
        assertEquals(0, ChargeSettings.getInstance().getMode());
    }

    @Test
    public void closeButtonDismisses() {
        ChargeModeDialog dialog = new ChargeModeDialog(activity, selected::add);
        dialog.show();
        dialog.findViewById(R.id.iv_close_btn).performClick();
        assertFalse(dialog.isShowing());
        // Closing never reaches the listener, so nothing is collected.
        assertTrue(selected.isEmpty());
    }
}
