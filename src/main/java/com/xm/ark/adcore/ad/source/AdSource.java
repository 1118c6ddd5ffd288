package com.xm.ark.adcore.ad.source;

/**
 * An ad network a loader loads from.
 */
public class AdSource {

    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
