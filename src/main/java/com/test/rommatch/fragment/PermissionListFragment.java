/*
 * Shows permission rows in a RecyclerView. The list is chosen once in onCreate from the arguments:
 * the given list if non-empty, else the permission mapped to the type, else every permission from
 * PermissionProvider. reloadData refreshes each entry's state through PermissionFixHelper but only
 * updates the model, so callers follow it with notifyChanged to redraw. Instances come from the
 * two factories, which fill the argument bundle.
 */
package com.test.rommatch.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionFixHelper;
import com.test.rommatch.R;
import com.test.rommatch.adapters.PermissionListAdapter;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionProvider;
import com.test.rommatch.util.RomPermissionManager;

import java.util.ArrayList;

/**
 * The list page: one row per permission, granted or not.
 */
public class PermissionListFragment extends Fragment {

    private static final String ARG_TYPE = "initialPage";
    private static final String ARG_LIST = "permissions";
    private static final String ARG_BOTTOM_LINE = "showBottomLine";

    /**
     * This list is handed to the adapter, and reloadData updates its entries in place.
     */
    private final ArrayList<AutoPermission> permissions = new ArrayList<>();
    private PermissionListAdapter adapter;

    /**
     * The page of one permission type: that permission, or all of the app's when it has none of
     * that type.
     */
    public static PermissionListFragment newInstanceByType(int initialPage, boolean showBottomLine) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, initialPage);
        return newInstance(args, showBottomLine);
    }

    /**
     * An empty or null list falls through to the type lookup and then to the full list.
     */
    public static PermissionListFragment newInstanceByList(ArrayList<AutoPermission> permissions, boolean showBottomLine) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, permissions);
        return newInstance(args, showBottomLine);
    }

    private static PermissionListFragment newInstance(Bundle args, boolean showBottomLine) {
        // Both factories store the bottom-line flag under the same key.
        args.putBoolean(ARG_BOTTOM_LINE, showBottomLine);
        PermissionListFragment fragment = new PermissionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was not built through a factory.
        Bundle args = requireArguments();
        ArrayList<AutoPermission> list = args.getParcelableArrayList(ARG_LIST);
        // getInt returns 0 when the type key is absent. A list-built fragment with an empty list
        // therefore gets the permission mapped to 0, if any.
        AutoPermission ofType = RomPermissionManager.permissionMap.get(args.getInt(ARG_TYPE));
        if (list != null && !list.isEmpty()) {
            permissions.addAll(list);
        } else if (ofType != null) {
            permissions.add(ofType);
        } else {
            permissions.addAll(PermissionProvider.getPermissions());
        }
        adapter = new PermissionListAdapter(permissions, args.getBoolean(ARG_BOTTOM_LINE));
        // States are read before any view exists, so no adapter notification is needed here.
        reloadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, or this cast fails.
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_permission_list, container, false);
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(adapter);
        return view;
    }

    /**
     * Reads each permission's state again.
     */
    public void reloadData() {
        Context context = RomPermissionManager.getInstance().getAppContext();
        for (AutoPermission permission : permissions) {
            int result = PermissionFixHelper.queryPermissionState(context, permission.getCode(), 1);
            // Any result other than STATE_GRANTED is stored as 0.
            permission.setState(result == PermissionFixHelper.STATE_GRANTED ? 1 : 0);
        }
    }

    /**
     * The adapter is created in onCreate, so calling this before then throws a
     * NullPointerException.
     */
    public void notifyChanged() {
        adapter.notifyDataSetChanged();
    }
}
