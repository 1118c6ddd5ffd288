package com.xm.ark.base.common.ad;

/**
 * A request for the ad of one ad position.
 */
public class SceneAdRequest {

    private final String adPositionId;

    public SceneAdRequest(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }
}
