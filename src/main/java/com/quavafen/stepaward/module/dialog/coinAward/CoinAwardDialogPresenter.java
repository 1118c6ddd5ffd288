package com.quavafen.stepaward.module.dialog.coinAward;

import android.content.Context;
import android.os.Build;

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
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String errCode, String errMessage) {
                if (null == mView || null == mContext) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }

                ((CoinAwardView) mView).showError(mContext.getString(R.string.coin_award_dialog_error_tip));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            public void onCoinResponse(CoinResponseData data) {
                if (null == mView || null == mContext) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                if (null != data && data.getCoinCount() > 0) {
                    //显示获取的奖励金币
                    ((CoinAwardView) mView).showCoinCount(data.getCoinCount());
                } else {
                    // 显示错误信息
                    ((CoinAwardView) mView).showError(mContext.getString(R.string.coin_award_dialog_error_tip));
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void resume() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void pause() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void destroy() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
