/*
 * Adapts the activity's onAdShowFailed to a UnitCallback: invoke calls it on the stored activity
 * and then returns null.
 */
package com.quavafen.stepaward.module.dialog.coinAward;

import unnamed.UnitCallback;

public final class CoinAwardAdShowFailedCallback implements UnitCallback {
  public final CoinAwardDialogActivity activity;

  public CoinAwardAdShowFailedCallback(CoinAwardDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    activity.onAdShowFailed();
    return null;
  }
}
