/*
 * View binding for the activity_wx_show_preview layout, with a FrameLayout root holding a list, a
 * title bar, an info text and an action row of three buttons. inflate inflates without attaching,
 * optionally adds the root to the parent, and passes it to bind. bind finds every required child
 * by ID and throws if any is missing, so a returned binding always has all seven views. The
 * references are final and fixed at construction.
 */
package com.quavafen.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.view.TitleBarView;

/**
 * Created only through bind; the constructor is private.
 */
public final class ActivityWxShowPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnSetWallpaper;

  @NonNull
  public final TextView btnCollapse;

  private ActivityWxShowPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarView titleBar, @NonNull TextView tvInfo,
      @NonNull LinearLayout layoutActions, @NonNull TextView btnShare,
      @NonNull TextView btnSetWallpaper, @NonNull TextView btnCollapse) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvInfo = tvInfo;
    this.layoutActions = layoutActions;
    this.btnShare = btnShare;
    this.btnSetWallpaper = btnSetWallpaper;
    this.btnCollapse = btnCollapse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxShowPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout params are not generated from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxShowPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent supplies layout params without attaching; the view is
    // added only when attachToParent is true, and a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.activity_wx_show_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxShowPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming exactly the
    // view that was missing; later views are not looked up.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayout layoutActions = rootView.findViewById(id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_set_wallpaper;
      TextView btnSetWallpaper = rootView.findViewById(id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.btn_collapse;
      TextView btnCollapse = rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is another
      // type.
      return new ActivityWxShowPreviewBinding((FrameLayout) rootView, recyclerView, titleBar, tvInfo,
          layoutActions, btnShare, btnSetWallpaper, btnCollapse);
    }
    // The message gives the resource name of the missing ID, and the error is thrown as a
    // NullPointerException.
    String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
