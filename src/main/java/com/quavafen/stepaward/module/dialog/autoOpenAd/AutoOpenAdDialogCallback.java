/*
 * Adapts the activity's onAdClosed to a UnitCallback: invoke calls it on the stored activity and
 * returns null.
 */
package com.quavafen.stepaward.module.dialog.autoOpenAd;

import unnamed.UnitCallback;

public final class AutoOpenAdDialogCallback implements UnitCallback {
  public final AutoOpenAdDialogActivity activity;

  public AutoOpenAdDialogCallback(AutoOpenAdDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    activity.onAdClosed();
    return null;
  }
}
