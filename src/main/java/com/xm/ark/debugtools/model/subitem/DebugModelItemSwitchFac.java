/*
 * Wraps an ISettingSwitch for a debug row. The setting gives the title, the starting state and
 * whether the switch may be clicked, and it is told the new state.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/** Debug panel row with an on/off switch. */
public class DebugModelItemSwitchFac {

    public static class DebugModelItemSwitch {
        private final ISettingSwitch setting;

        public DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        public ISettingSwitch getIDebugModelItemSetting() {
            return setting;
        }

        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            boolean canClick();

            void onChangeValue(Context context, boolean value);
        }
    }
}
