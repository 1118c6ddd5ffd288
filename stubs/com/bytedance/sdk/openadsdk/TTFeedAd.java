package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the bytedance open ad SDK's feed ad: a plain view (the slot's code id as its text and a
 * close button) that tells its listener when it is on screen, watched to its end and closed.
 */
public class TTFeedAd {

    private final AdSlot adSlot;
    private View adView;

    TTFeedAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", adSlot.getCodeId());
        info.put("media_extra", adSlot.getMediaExtra());
        return info;
    }

    public String getTitle() {
        return adSlot.getCodeId();
    }

    /** Shows the ad in the container; the listener hears it shown, and closed when its button is pressed. */
    public void registerViewForInteraction(ViewGroup container, AdInteractionListener listener) {
        LinearLayout view = new LinearLayout(container.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(container.getContext());
        title.setText(getTitle());
        view.addView(title);
        Button close = new Button(container.getContext());
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> {
            container.removeView(view);
            listener.onAdComplete(this);
            listener.onAdClose(this);
        });
        view.addView(close);
        container.addView(view);
        adView = view;
        listener.onAdShow(this);
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public interface AdInteractionListener {
        void onAdShow(TTFeedAd ad);

        /** The ad was watched to its end. */
        void onAdComplete(TTFeedAd ad);

        void onAdClose(TTFeedAd ad);
    }
}
