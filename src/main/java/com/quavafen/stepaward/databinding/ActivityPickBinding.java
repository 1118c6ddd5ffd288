/*
 * Holds typed references to the views of the activity_pick layout so callers avoid repeated
 * lookups. A binding comes either from inflate, which inflates the layout and hands the new view
 * to bind, or from bind on a view that is already inflated. bind looks up seven child views by id
 * in a fixed order and builds the immutable holder only when every one is found; otherwise it
 * throws, naming the first id that was missing. getRoot returns the root ConstraintLayout that the
 * other views live under.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.fake.clickpick.PickView;
import com.obraren.step_obraren.StringDecoder;

public final class ActivityPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAgain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomClick;

  @NonNull
  public final ImageView ivTopClick;

  @NonNull
  public final ImageView ivVictory;

  @NonNull
  public final TextView tvPreparation;

  @NonNull
  public final PickView pickView;

  private ActivityPickBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAgain,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomClick, @NonNull ImageView ivTopClick,
      @NonNull ImageView ivVictory, @NonNull TextView tvPreparation, @NonNull PickView pickView) {
    this.rootView = rootView;
    this.ivAgain = ivAgain;
    this.ivBack = ivBack;
    this.ivBottomClick = ivBottomClick;
    this.ivTopClick = ivTopClick;
    this.ivVictory = ivVictory;
    this.tvPreparation = tvPreparation;
    this.pickView = pickView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually below, so bind always receives the
    // layout's own root view rather than the parent it was added to.
    View root = inflater.inflate(R.layout.activity_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id naming the
    // first view that was not found, and later ids are never checked.
    missingId: {
      id = R.id.pick_iv_again;
      ImageView ivAgain = rootView.findViewById(id);
      if (ivAgain == null) {
        break missingId;
      }

      id = R.id.pick_iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pick_iv_bottom_click;
      ImageView ivBottomClick = rootView.findViewById(id);
      if (ivBottomClick == null) {
        break missingId;
      }

      id = R.id.pick_iv_top_click;
      ImageView ivTopClick = rootView.findViewById(id);
      if (ivTopClick == null) {
        break missingId;
      }

      id = R.id.pick_iv_victory;
      ImageView ivVictory = rootView.findViewById(id);
      if (ivVictory == null) {
        break missingId;
      }

      id = R.id.pick_tv_preparation;
      TextView tvPreparation = rootView.findViewById(id);
      if (tvPreparation == null) {
        break missingId;
      }

      id = R.id.pick_view;
      PickView pickView = rootView.findViewById(id);
      if (pickView == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityPickBinding((ConstraintLayout) rootView, ivAgain, ivBack, ivBottomClick,
          ivTopClick, ivVictory, tvPreparation, pickView);
    }
    // The message ends with the full resource name of the missing id from getResourceName, which
    // tells the maintainer which view the layout lacks.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
