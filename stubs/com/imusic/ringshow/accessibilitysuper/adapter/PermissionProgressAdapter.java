/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * the rows of the progress page, one per permission with its name and state.
 */
package com.imusic.ringshow.accessibilitysuper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.List;

import unnamed.ColorUtil;

public class PermissionProgressAdapter extends BaseQuickAdapter<AutoPermission, BaseViewHolder> {

    public PermissionProgressAdapter(List<AutoPermission> permissions) {
        super(ColorUtil.getItemLayout(0), permissions);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoPermission permission) {
        helper.setText(R.id.permission_item_layout_title, permission.getName())
                .setImageResource(R.id.permission_item_state, permission.isGranted() ? ColorUtil.getGrantedStateRes(0) : ColorUtil.getDeniedStateRes(0));
    }
}
