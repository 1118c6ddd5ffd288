/*
 * Wraps an ISettingChange for a debug row. The setting gives the title, the current value text,
 * the chooser page's title and the list of choices. It is then told which ExpandItem was picked.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

import java.util.List;

/** Debug panel row whose value is changed by picking one of a list. */
public class DebugModelItemChangeFac {

    public static class DebugModelItemChange {
        private final ISettingChange setting;

        public DebugModelItemChange(ISettingChange setting) {
            this.setting = setting;
        }

        public ISettingChange getIDebugModelItemSetting() {
            return setting;
        }

        public interface ISettingChange {
            String showTitle();

            String defaultChange();

            String changePageTitle();

            /**
             * Gives the choices as ExpandItems, each with its title and data.
             */
            List<ExpandItem> defaultValue();

            void onChangeValue(Context context, ExpandItem item);
        }
    }
}
