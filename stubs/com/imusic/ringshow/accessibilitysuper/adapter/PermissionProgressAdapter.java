/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * the rows of the progress page, one per permission with its name and state.
 */
package com.imusic.ringshow.accessibilitysuper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.List;

import unnamed.ColorUtil;

public class PermissionProgressAdapter extends RecyclerView.Adapter<PermissionProgressAdapter.Holder> {

    private final List<AutoPermission> permissions;

    public PermissionProgressAdapter(List<AutoPermission> permissions) {
        this.permissions = permissions;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(ColorUtil.getItemLayout(0), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AutoPermission permission = permissions.get(position);
        holder.title.setText(permission.getName());
        holder.state.setImageResource(permission.isGranted() ? ColorUtil.getGrantedStateRes(0) : ColorUtil.getDeniedStateRes(0));
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView state;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.permission_item_layout_title);
            state = itemView.findViewById(R.id.permission_item_state);
        }
    }
}
