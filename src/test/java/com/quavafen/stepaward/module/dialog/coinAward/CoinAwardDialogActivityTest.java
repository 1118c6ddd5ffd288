package com.quavafen.stepaward.module.dialog.coinAward;

import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.ScreensTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendError;
import backend.BackendRule;
import backend.endpoints.ScreensEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoinAwardDialogActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        ScreensTestSupport.restartSession();
    }

    private static String shownError(CoinAwardDialogActivity activity) {
        TextView error = activity.findViewById(R.id.coin_award_tv_error);
        BackendRule.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        return error.getText().toString();
    }

    @Test
    public void showsTheCoinsTheServerAwards() {
        backend.state().put(ScreensEndpoints.COIN_AWARD, 5);
        CoinAwardDialogActivity activity = Robolectric.buildActivity(CoinAwardDialogActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.coin_award_tv_count);
        BackendRule.idleUntil(() -> count.getVisibility() == View.VISIBLE);

        assertEquals("+5 coins", count.getText().toString());
    }

    @Test
    public void zeroCoinsOrAFailureShowTheErrorTip() {
        CoinAwardDialogActivity zero = Robolectric.buildActivity(CoinAwardDialogActivity.class).setup().get();
        assertEquals(zero.getString(R.string.coin_award_dialog_error_tip), shownError(zero));

        backend.server().route("/", request -> {
            throw new BackendError("2", "no award today");
        });
        CoinAwardDialogActivity failed = Robolectric.buildActivity(CoinAwardDialogActivity.class).setup().get();
        assertEquals(failed.getString(R.string.coin_award_dialog_error_tip), shownError(failed));
    }

    @Test
    public void adCallbacksReachTheDialog() {
        CoinAwardDialogActivity activity = Robolectric.buildActivity(CoinAwardDialogActivity.class).setup().get();
        View ad = activity.findViewById(R.id.coin_award_ad_container);

        new CoinAwardAdLoadedCallback(activity).invoke();
        assertEquals(View.VISIBLE, ad.getVisibility());
        new CoinAwardAdShowFailedCallback(activity).invoke();
        assertEquals(View.GONE, ad.getVisibility());
        new CoinAwardAdClosedCallback(activity).invoke();
        assertTrue(activity.isFinishing());
    }
}
