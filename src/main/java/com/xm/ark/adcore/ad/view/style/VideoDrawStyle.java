/*
 * Renders a feed-style ad from the video draw layout: each getter finds a view by id in the
 * inflated container, and the banner area is drawn by an AdvancedBannerRender built in
 * initBannerRender. The call-to-action button gets its rounded gradient background and text color
 * only when getBtnTV runs, using whatever the two setters last stored, so those setters must be
 * called before the base render asks for the button.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringDecoder;

public class VideoDrawStyle extends BaseFeedRender {
    /**
     * Default gradient stops for the button background, as two ARGB ints; getBtnTV needs at least
     * two entries to draw a gradient.
     */
    private int[] colors = {-703155, -3656204};
    /**
     * Text color for the button; getBtnTV treats 0 as "leave the layout's color", so fully
     * transparent black cannot be applied.
     */
    private int btnTextColor = Color.parseColor(StringDecoder.decode(""));

    public VideoDrawStyle(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.scenesdk_video_draw_style_layout;
    }

    @AdvancedBannerRender.ImageStyle
    protected int getDrawStyle() {
        // Image style handed to the banner render in initBannerRender.
        return 2;
    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getAdTitleTV() {
        return mAdContainer.findViewById(R.id.ad_title);
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getBtnTV() {
        // Builds a new GradientDrawable on every call, running bottom-left to top-right with 22dp
        // corners, so changes from setBtnBackgroundColors show up the next time this is called.
        TextView btnTV = mAdContainer.findViewById(R.id.ad_btn);
        if (colors != null && colors.length > 1) {
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
            drawable.setCornerRadius(PxUtils.dip2px(22));
            drawable.setShape(GradientDrawable.RECTANGLE);

            btnTV.setBackground(drawable);
        }

        if (btnTextColor != 0) {
            btnTV.setTextColor(btnTextColor);
        }
        return btnTV;
    }

    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(R.id.ad_icon);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.ad_view_container);
    }

    @Override
    public ImageView getBannerIV() {
        // Returns null because this layout has no separate banner image view; the banner is drawn
        // inside getBannerContainer.
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        // Marked non-null, so the layout must contain click_view.
        return mAdContainer.findViewById(R.id.click_view);
    }

    @Override
    public View getCloseBtn() {
        return null;
    }

    @Override
    protected void initBannerRender() {
        // Wraps the banner container and passes getDrawStyle, letting a subclass change the image
        // style by overriding that one method.
        AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer());
        bannerRender.setImageStyle(getDrawStyle());
        setBannerRender(bannerRender);
    }

    /**
     * 设置按钮背景色
     */
    public void setBtnBackgroundColors(int[] btnBackgroundColors) {
        // A null or empty array leaves the current colors unchanged.
        if (btnBackgroundColors != null && btnBackgroundColors.length > 1) {
            this.colors = btnBackgroundColors;
        } else if (btnBackgroundColors != null && btnBackgroundColors.length == 1) {
            // A single color is doubled into a flat two-stop gradient, because getBtnTV only draws
            // when there are at least two stops.
            this.colors = new int[]{btnBackgroundColors[0], btnBackgroundColors[0]};
        }
    }

    /**
     * 设置按钮文字色
     */
    public void setBtnTextColor(int btnTextColor) {
        this.btnTextColor = btnTextColor;
    }
}
