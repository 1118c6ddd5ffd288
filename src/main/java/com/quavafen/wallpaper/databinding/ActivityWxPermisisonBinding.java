/*
 * View binding for the activity_wx_permisison layout. inflate inflates the layout without
 * attaching it, adds it to the parent if asked, then hands the root to bind. bind looks up each
 * required child by ID and builds the binding only if all are found. The fields are final and set
 * once in the private constructor, so a binding stays tied to one view tree.
 */
package com.quavafen.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.view.TitleBarView;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ActivityWxPermisisonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView cbFloatWindow;

  @NonNull
  public final LinearLayout huaweiHiddenView;

  @NonNull
  public final ImageView cbLockscreen;

  @NonNull
  public final ImageView cbBackground;

  private ActivityWxPermisisonBinding(@NonNull LinearLayout rootView, @NonNull TitleBarView titleBar,
      @NonNull TextView tvDescription, @NonNull ImageView cbFloatWindow,
      @NonNull LinearLayout huaweiHiddenView, @NonNull ImageView cbLockscreen,
      @NonNull ImageView cbBackground) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvDescription = tvDescription;
    this.cbFloatWindow = cbFloatWindow;
    this.huaweiHiddenView = huaweiHiddenView;
    this.cbLockscreen = cbLockscreen;
    this.cbBackground = cbBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxPermisisonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxPermisisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so layout params still come from the
    // parent and the view is added explicitly; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_wx_permisison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxPermisisonBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id holding the missing view's ID, skipping
    // construction. Lookups run in order, so the first missing view is the one reported.
    missingId: {
      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.cb_float_window;
      ImageView cbFloatWindow = rootView.findViewById(id);
      if (cbFloatWindow == null) {
        break missingId;
      }

      id = R.id.huawei_hidden_view;
      LinearLayout huaweiHiddenView = rootView.findViewById(id);
      if (huaweiHiddenView == null) {
        break missingId;
      }

      id = R.id.cb_lockscreen;
      ImageView cbLockscreen = rootView.findViewById(id);
      if (cbLockscreen == null) {
        break missingId;
      }

      id = R.id.cb_background;
      ImageView cbBackground = rootView.findViewById(id);
      if (cbBackground == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new ActivityWxPermisisonBinding((LinearLayout) rootView, titleBar, tvDescription,
          cbFloatWindow, huaweiHiddenView, cbLockscreen, cbBackground);
    }
    // getResourceName turns the numeric ID into its resource name for the message, and the failure
    // is raised as a NullPointerException.
    String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
