/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * the rule items, one per permission of the app, each starting from that permission's settings page.
 */
package com.imusic.ringshow.accessibilitysuper.model;

import android.content.Context;

import com.imusic.ringshow.accessibilitysuper.util.SettingsUtils;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionProvider;
import com.test.rommatch.util.RomPermissionManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentItem;

public class ContentItemRepository {

    private static ContentItemRepository instance;

    public static synchronized ContentItemRepository getInstance() {
        if (instance == null) {
            instance = new ContentItemRepository();
        }
        return instance;
    }

    public void setDeviceCode(int deviceCode) {
    }

    public List<ContentItem> getContentItems() {
        Context context = RomPermissionManager.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        List<ContentItem> items = new ArrayList<>();
        for (AutoPermission permission : PermissionProvider.getPermissions()) {
            items.add(new ContentItem(permission.getCode(), permission.getCode(),
                    SettingsUtils.permissionIntent(context, permission.getCode())));
        }
        return items;
    }
}
