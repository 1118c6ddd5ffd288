/*
 * Wraps an ISettingButton for the debug panel: the setting gives the row's title and handles a
 * click with a context. The wrapper only stores it and returns it.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/** Debug panel row with a button. */
public class DebugModelItemButtonFac {

    public static class DebugModelItemButton {
        private final ISettingButton setting;

        public DebugModelItemButton(ISettingButton setting) {
            this.setting = setting;
        }

        public ISettingButton getIDebugModelItemSetting() {
            return setting;
        }

        public interface ISettingButton {
            String showTitle();

            void onClick(Context context);
        }
    }
}
