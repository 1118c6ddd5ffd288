package com.xm.ark.base.beans;

import java.io.Serializable;

import lombok.Data;

/**
 * The server's state of an ad module's daily reward ("excitation"): how many rewarded plays are left, what was
 * won today and in all, the user's coins, and what to recommend when the plays are used up.
 */
@Data
public class AdModuleExcitationBean implements Serializable {
    private String moduleName;
    private String moduleAction;
    /** reward plays left today */
    private int usableAwardCount;
    private int totalAwardCount;
    /** coins that all of today's plays can give */
    private int totalAward;
    private int todayAward;
    /** the reward of the last play, not yet shown */
    private int award;
    private int userCoin;
    /** 1: the float icon is shown */
    private int suspendHidden;
    /** 1: the second style of the "complete" dialog */
    private int bouncedStyle;
    private String recommendProtocol;
    private String recommendModuleName;
    private String recommendModuleBanner;
    private String textLine1;
    private String textLine2;
    private String quitBannerImgUrl;
    private String quitBannerImgName;
}
