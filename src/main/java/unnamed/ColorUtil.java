package unnamed;

import com.test.rommatch.R;

/**
 * Layouts, images and colours of the permission pages for a ROM type. Every ROM type shares one set.
 */
public class ColorUtil {

    private static final int ROM_COLOR = 0xFF1E88E5;

    public static int getItemLayout(int romType) {
        return R.layout.item_permission_list;
    }

    public static int getProcessLayout(int romType) {
        return R.layout.fragment_permission_process;
    }

    public static int getLayoutForRom(int romType) {
        return R.layout.activity_permission_oppo_guide;
    }

    public static int getGrantedStateRes(int romType) {
        return R.drawable.permission_state_granted;
    }

    public static int getDeniedStateRes(int romType) {
        return R.drawable.permission_state_denied;
    }

    public static int getFingerRes(int romType) {
        return R.drawable.permission_guide_finger;
    }

    /** The highlight colour as HTML writes it ("#RRGGBB"). */
    public static String getHighlightColor(int romType) {
        return String.format("#%06X", ROM_COLOR & 0xFFFFFF);
    }

    public static int getRomColor(int romType) {
        return ROM_COLOR;
    }

    public static int getTipsColor(int romType) {
        return ROM_COLOR;
    }
}
