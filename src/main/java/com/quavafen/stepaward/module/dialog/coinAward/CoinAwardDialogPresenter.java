/*
 * Fetches the coin award for a dialog and passes the outcome to the CoinAwardView.
 * requestCoinAward starts a request through CoinRequestHelper; its callback sends a success to
 * onCoinResponse and turns a failure into the error tip. The resume, pause and destroy hooks do
 * nothing.
 */
package com.quavafen.stepaward.module.dialog.coinAward;

import android.content.Context;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.coin.CoinResponseData;
import com.obraren.tool.network.response.IResponse;

import unnamed.BasePresenter;
import unnamed.IPresenter;

public class CoinAwardDialogPresenter extends BasePresenter<CoinAwardView> implements IPresenter {
    public CoinAwardDialogPresenter(Context context, CoinAwardView view) {
        super(context, view);
    }

    /**
     * 请求数据
     */
    public void requestCoinAward(){
        CoinRequestHelper.requestCoinData(new IResponse<CoinResponseData>() {
            @Override
            public void onSuccess(CoinResponseData data) {
                onCoinResponse(data);
            }

            @Override
            public void onFailure(String errCode, String errMessage) {
                // Skips the update when the view or the context is null, since both are needed to
                // show the message.
                if (null == mView || null == mContext) {
                    return;
                }

                mView.showError(mContext.getString(R.string.coin_award_dialog_error_tip));
            }

            public void onCoinResponse(CoinResponseData data) {
                if (null == mView || null == mContext) {
                    return;
                }
                // A null body or a count of zero or less counts as a failure: a count of 0 shows
                // the same error tip as a network error, while 5 shows 5.
                if (null != data && data.getCoinCount() > 0) {
                    //显示获取的奖励金币
                    mView.showCoinCount(data.getCoinCount());
                } else {
                    // 显示错误信息
                    mView.showError(mContext.getString(R.string.coin_award_dialog_error_tip));
                }
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
