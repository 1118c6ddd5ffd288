package com.xm.ark.support.functions.video_ad_transition.data;

import com.xm.ark.base.common.ad.SceneAdRequest;

import lombok.Data;

/** A reward video to show after the transition tip: its ad position and request, and the tip. */
@Data
public class VideoAdTransitionBean {
    private String adId;
    private SceneAdRequest adRequest;
    private String tips;
}
