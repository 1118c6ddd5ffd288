/*
 * Mutable holder for one third-party ad source's settings, filled field by field through setters;
 * getters are shown only for source type, app id, ad unit id, name and ratio, so the other values
 * can be written but not read back here.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.global.AdSourceType;

/**
 * 三方广告信息
 **/
public class AdSourceConfig {

    /**
     * Fields left unset stay at Java defaults, except state, which starts at 0, and visible, which
     * starts as true.
     */
    private String placeId;
    /**
     * 广告源类型。
     */
    private AdSourceType sourceType;
    /**
     * 子广告位Id。
     */
    private String subSourceId;
    /**
     * 状态。
     */
    private int state = 0;

    /**
     * 广告源的 appId。
     */
    private String appId;

    /**
     * 广告源名称。
     */
    private String adName;
    /**
     * 广告对于平台的广告id。
     */
    private String adUnitId;

    /**
     * 是否可用。
     */
    private Boolean enabled;

    /**
     * 是否可见。
     */
    private boolean visible = true;
    /**
     * 渠道在广告位中的权重
     */
    private int weight;


    /**
     * 比例
     */
    private double ratio;

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setSourceType(AdSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    /**
     * The boxed Boolean means enabled stays null, not false, until this setter is called, so
     * readers must tell "unset" apart from "disabled".
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public AdSourceType getSourceType() {
        return this.sourceType;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setSubSourceId(String subSourceId) {
        this.subSourceId = subSourceId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAppId() {
        return this.appId;
    }

    public double getRatio() {
        return this.ratio;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdName() {
        return this.adName;
    }

    /**
     * Overrides the default of true that visible gets at construction.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
