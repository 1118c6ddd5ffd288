/*
 * Binds each AutoPermission to a list row whose layout and granted and denied state images are all
 * picked by ColorUtil from the ROM type that RomPermissionManager reports. A row shows the
 * permission's icon and name, plus a state image chosen by isGranted. The bottom line's visibility
 * is passed to setGone from the flag given at construction.
 */
package com.test.rommatch.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.RomPermissionManager;

import java.util.List;

import unnamed.ColorUtil;

public class PermissionListAdapter extends BaseQuickAdapter<AutoPermission, BaseViewHolder> {

    private boolean showBottomLine;


    public PermissionListAdapter(@Nullable List<AutoPermission> data, boolean showBottomLine) {
        // The row layout is fixed here from the ROM type read at construction, while state images
        // are looked up again on every bind.
        super(ColorUtil.getItemLayout(RomPermissionManager.getInstance().getRomType()), data);
        this.showBottomLine = showBottomLine;
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoPermission item) {
        helper.setImageResource(R.id.permission_item_layout_icon, item.getIconRes())
                .setText(R.id.permission_item_layout_title, item.getName())
                .setImageResource(R.id.permission_item_state, item.isGranted() ? ColorUtil.getGrantedStateRes(RomPermissionManager.getInstance().getRomType()) :
                        ColorUtil.getDeniedStateRes(RomPermissionManager.getInstance().getRomType()))
                .setGone(R.id.permission_item_bottom_line, showBottomLine);
    }
}
