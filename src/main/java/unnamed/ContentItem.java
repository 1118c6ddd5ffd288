package unnamed;

import android.content.Intent;

/**
 * One rule item of the accessibility rules: the permission it fixes, the event kind it belongs to
 * and the settings page it starts from.
 */
public class ContentItem {

    private final int permissionType;
    private final int eventType;
    private final JumpTarget jumpTarget;

    public ContentItem(int permissionType, int eventType, Intent intent) {
        this.permissionType = permissionType;
        this.eventType = eventType;
        this.jumpTarget = new JumpTarget(intent);
    }

    public int getPermissionType() {
        return permissionType;
    }

    public int getEventType() {
        return eventType;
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
