/*
 * Adapts the activity's onAdLoaded to a UnitCallback: invoke calls it on the stored activity and
 * returns null.
 */
package com.quavafen.stepaward.module.dialog.coinAward;

import unnamed.UnitCallback;

public final class CoinAwardAdLoadedCallback implements UnitCallback {
  public final CoinAwardDialogActivity activity;

  public CoinAwardAdLoadedCallback(CoinAwardDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    activity.onAdLoaded();
    return null;
  }
}
