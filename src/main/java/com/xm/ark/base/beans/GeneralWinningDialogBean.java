package com.xm.ark.base.beans;

import lombok.Data;

/** What the general winning dialog shows: the reward and its "more" button. */
@Data
public class GeneralWinningDialogBean {
    private int reward;
    /** 1: the "more" button shows */
    private int isShowMoreBtn;
    private int moreBtnJumpType;
    private String moreBtnText;
    private String flowPosition;
    /** 1: an ad shows with the dialog */
    private int isShowAd;
}
