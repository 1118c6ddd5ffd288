/*
 * Adapts the activity's onAdClosed to a UnitCallback: invoke calls it on the stored activity and
 * returns null.
 */
package com.quavafen.stepaward.module.dialog.coinAward;

import unnamed.UnitCallback;

public final class CoinAwardAdClosedCallback implements UnitCallback {
  public final CoinAwardDialogActivity activity;

  public CoinAwardAdClosedCallback(CoinAwardDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    activity.onAdClosed();
    return null;
  }
}
