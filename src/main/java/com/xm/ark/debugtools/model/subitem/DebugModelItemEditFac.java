package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/** Debug panel row whose value is edited in a dialog. */
public class DebugModelItemEditFac {

    public static class DebugModelItemEdit {
        private final ISettingEdit setting;

        public DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        public ISettingEdit getIDebugModelItemSetting() {
            return setting;
        }

        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            String rightButtonShow();

            String editDialogTitleShow();

            /** @return whether the new value was taken */
            boolean onChangeValue(Context context, String value);
        }
    }
}
