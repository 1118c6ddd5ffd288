/*
 * Drives the coin award dialog against a BackendRule server whose state sets the awarded amount.
 * Each test resets the session first. Because the award request completes asynchronously, each
 * then idles the main looper until a result view becomes visible. A positive award fills the count
 * text, while zero or a server error shows the error tip. The ad under the award hides itself on
 * close without finishing the dialog.
 */
package com.quavafen.stepaward.module.dialog.coinAward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.ScreensTestSupport;
import com.xm.ark.adcore.AdTestSupport;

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
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CoinAwardDialogActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        ScreensTestSupport.resetSession();
    }

    /**
     * Waits for the error view to turn visible before reading it, so the text compared is the one
     * set once the request settles rather than the layout's default.
     */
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
        // No COIN_AWARD is put in the backend state here, so the award comes back as zero, which
        // the dialog shows as the error tip.
        CoinAwardDialogActivity zero = Robolectric.buildActivity(CoinAwardDialogActivity.class).setup().get();
        assertEquals(zero.getString(R.string.coin_award_dialog_error_tip), shownError(zero));

        // Routing every path to a thrown BackendError makes the award request fail; the dialog
        // shows the same string resource as for zero coins, not the server's message.
        backend.server().route("/", request -> {
            throw new BackendError("2", "no award today");
        });
        CoinAwardDialogActivity failed = Robolectric.buildActivity(CoinAwardDialogActivity.class).setup().get();
        assertEquals(failed.getString(R.string.coin_award_dialog_error_tip), shownError(failed));
    }

    @Test
    public void theAdShowsUnderTheAwardUntilItIsClosed() throws Exception {
        ScreensTestSupport.adPosition(CoinAwardDialogActivity.POSITION, "coin-ad");
        CoinAwardDialogActivity activity = Robolectric.buildActivity(CoinAwardDialogActivity.class).setup().get();
        ViewGroup ad = activity.findViewById(R.id.coin_award_ad_container);
        BackendRule.idleUntil(() -> "coin-ad".equals(AdTestSupport.shownAd(ad)));
        assertEquals(View.VISIBLE, ad.getVisibility());

        AdTestSupport.closeAd(ad);
        assertEquals(View.GONE, ad.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
