package unnamed;

import android.content.Intent;

/**
 * One rule item of the accessibility rules: the permission it fixes, the event kind it belongs to
 * and the settings page it starts from.
 */
public class ContentItem {

    private final int permissionType;
    private final int soundType;
    private final JumpTarget jumpTarget;

    public ContentItem(int permissionType, int soundType, Intent intent) {
        this.permissionType = permissionType;
        this.soundType = soundType;
        this.jumpTarget = new JumpTarget(intent);
    }

    public int getPermissionType() {
        return permissionType;
    }

    public int getSoundType() {
        return soundType;
    }

    public JumpTarget getJumpTarget() {
        return jumpTarget;
    }

    public static class JumpTarget {
        private final Intent intent;

        JumpTarget(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
