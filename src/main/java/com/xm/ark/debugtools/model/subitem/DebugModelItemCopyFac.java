package com.xm.ark.debugtools.model.subitem;

/** Debug panel row showing a value to copy; its view hands in the listener to refresh it by. */
public class DebugModelItemCopyFac {

    public static class DebugModelItemCopy {
        private final ISettingCopy setting;
        private UpdateListener updateListener;

        public DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        public ISettingCopy getIDebugModelItemSetting() {
            return setting;
        }

        public void setUpdateListener(UpdateListener updateListener) {
            this.updateListener = updateListener;
        }

        public interface UpdateListener {
            void onUpdate();
        }

        public interface ISettingCopy {
            String showTitle();

            String defaultValue();
        }
    }
}
