/*
 * Builds permission entries from two parallel resource arrays, pairing each code with its name and
 * the shared icon, and returns the list RomPermissionManager holds, or a new empty one.
 */
package com.test.rommatch.util;

import android.content.Context;

import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's permissions, as handed to RomPermissionManager.init.
 */
public class PermissionProvider {

    /**
     * The app's permissions (codes and names from the resources), for RomPermissionManager.init.
     */
    public static ArrayList<AutoPermission> createAppPermissions(Context context) {
        int[] codes = context.getResources().getIntArray(R.array.permission_codes);
        String[] names = context.getResources().getStringArray(R.array.permission_names);
        ArrayList<AutoPermission> permissions = new ArrayList<>();
        // The names array must be at least as long as the codes array, since index i reads both.
        for (int i = 0; i < codes.length; i++) {
            AutoPermission permission = new AutoPermission(codes[i]);
            permission.setName(names[i]);
            permission.setIconRes(R.drawable.permission_icon);
            permissions.add(permission);
        }
        return permissions;
    }

    public static List<AutoPermission> getPermissions() {
        List<AutoPermission> permissions = RomPermissionManager.permissionList;
        // The empty list is new on each call, so adding to it never reaches the manager.
        return permissions != null ? permissions : new ArrayList<AutoPermission>();
    }
}
