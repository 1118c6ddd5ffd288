/*
 * Holds the entrance and source of an ad page path as two strings; being Serializable, it can be
 * put into an Intent or Bundle extra.
 */
package com.xm.ark.base.common.ad;

import java.io.Serializable;

/**
 * Where the user came from to an ad page: the activity's entrance and source.
 */
public class SceneAdPath implements Serializable {

    private String activityEntrance;
    private String activitySource;

    /**
     * Leaves both fields null, which toString prints as "null".
     */
    public SceneAdPath() {
    }

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }

    @Override
    public String toString() {
        return "SceneAdPath{activityEntrance=" + activityEntrance + ", activitySource=" + activitySource + "}";
    }
}
