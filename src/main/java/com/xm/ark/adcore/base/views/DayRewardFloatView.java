/*
 * Draggable floating reward icon. Clicking it opens a DayRewardDialog. When new coins are
 * detected, it plays a chained animation: hideIconAndShowDetail shrinks the icon,
 * DetailSlideListener slides the detail panel in from the nearer edge, and DetailShowListener
 * starts the counter animation. onEnd then schedules resetIconTask, which slides the panel out and
 * grows the icon back. Checks run on window focus, or on later setData calls when autoShow is off,
 * and compare the bean's award and server coin count with the count the detail panel last showed.
 */
package com.xm.ark.adcore.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.DragHelper;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

/**
 * function: 每日奖励 - 悬浮小图标。
 */
public class DayRewardFloatView extends RelativeLayout implements DayRewardDetailView.AnimEndListener {

    private AdModuleExcitationBean excitationBean;

    private DayRewardIcon rewardIcon;
    /**
     * Package-private because DetailSlideListener and DetailShowListener read it through their
     * floatView reference.
     */
    DayRewardDetailView detailView;

    private DragHelper dragHelper;
    /**
     * Set in hideIconAndShowDetail and read again by resetIconTask, so the panel leaves by the
     * same side it came in.
     */
    private boolean atLeftEdge;

    /**
     * True means checks run on window focus; false means they run on each setData after the first.
     */
    private boolean autoShow = true;
    /**
     * Raised once a change is found; nothing here clears it, so later checks can still open the
     * dialog if the service allows.
     */
    private boolean pendingAutoShow;

    public DayRewardFloatView(Context context) {
        this(context, null);
    }

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void autoShowDialog() {
        if (detailView == null || excitationBean == null) {
            return;
        }

        // Checks only run while the icon is shown (suspendHidden 1).
        if (excitationBean.getSuspendHidden() == 1) {

            int reward = excitationBean.getAward();
            int todayAward = excitationBean.getTodayAward();
            int localUserCoin = detailView.getCurTotalCoin();

            // Example: award 20, today 120, local coin 500, server 520 animates the reward counter
            // 100→120 and the total 500→520.
            if (reward > 0 || localUserCoin != excitationBean.getUserCoin()) {
                pendingAutoShow = true;
                hideIconAndShowDetail(todayAward - reward, todayAward, localUserCoin, excitationBean.getUserCoin());
                // Zeroing the award stops the next focus event from replaying the same reward.
                excitationBean.setAward(0);
            }

            ISupportService service = ModuleService.getService(ISupportService.class);
            // The service decides whether the auto dialog may appear; the show time is then
            // recorded per module name.
            if (pendingAutoShow && service.needShowPlayEndDialog(excitationBean)) {
                // 判断是否满足弹出条件
                DayRewardDialog dayRewardDialog = new DayRewardDialog(getContext());
                dayRewardDialog.showRewardDialogWithAutoDismiss(excitationBean, true);
                service.recordLastAutoShowRewardDialogTime(excitationBean.getModuleName());
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so this view must come from XML containing these
        // ids; before that, hideIconAndShowDetail returns early.
        rewardIcon = findViewById(R.id.day_reward_icon);
        detailView = findViewById(R.id.day_reward_detail);

        detailView.setAnimListener(this);
        // DragHelper handles dragging the icon and passes plain taps to onIconClick.
        dragHelper = new DragHelper(rewardIcon);
        dragHelper.setClickListener(v -> this.onIconClick(v));
    }

    private Runnable openDialogTask = new Runnable() {
        @Override
        public void run() {
            if (excitationBean != null)
                new DayRewardDialog(getContext()).showRewardDialog(excitationBean);
        }
    };

    private Runnable resetIconTask = new Runnable() {
        @Override
        public void run() {
            if (detailView != null) {
                // Cancels any slide still running before sliding the panel to its hidden offset.
                detailView.animate().cancel();
                detailView.animate()
                        .translationX(getHiddenOffsetX(atLeftEdge))
                        .setDuration(800)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (rewardIcon != null) {
                                    rewardIcon.animate().cancel();
                                    // setListener(null) clears the DetailSlideListener left over
                                    // from the shrink, otherwise growing the icon back would slide
                                    // the panel in again.
                                    rewardIcon.animate().scaleX(1).scaleY(1)
                                            .setDuration(250)
                                            .setListener(null)
                                            .start();
                                }

                            }
                        })
                        .start();
            }
        }
    };

    private void onIconClick(View v) {
        openDialogTask.run();
    }

    private int getDetailTargetX(boolean leftEdge) {
        // Offsets are relative to the panel's laid-out spot. Example: width 1080 and panel 400
        // give −680 on the left edge and 0 on the right.
        return leftEdge ? -(getWidth() - detailView.getWidth()) : 0;
    }

    private int getHiddenOffsetX(boolean leftEdge) {
        // Example: width 1080 and panel 400 give −1080 (off the left side) or 400 (past the right
        // side).
        return leftEdge ? -getWidth() : detailView.getWidth();
    }

    public void hideIconAndShowDetail(int startRewardCoin, int curRewardCoin, int startTotalCoin, int curTotalCoin) {
        if (rewardIcon == null || detailView == null) {
            return;
        }

        // Layout position plus drag translation gives where the icon actually appears.
        int x = (int) (rewardIcon.getLeft() + rewardIcon.getTranslationX());
        int y = (int) (rewardIcon.getTop() + rewardIcon.getTranslationY());

        // Example: width 1080, icon x 300; 540 > 300, so the icon counts as at the left edge.
        atLeftEdge = getWidth() / 2 > x;

        detailView.setFacingLeft(!atLeftEdge);

        int hiddenOffsetX = getHiddenOffsetX(atLeftEdge);
        int targetX = getDetailTargetX(atLeftEdge);

        // The panel is placed at the icon's height and off screen, so it stays hidden until
        // DetailSlideListener slides it in.
        detailView.setTranslationY(y);
        detailView.setTranslationX(hiddenOffsetX);

        rewardIcon.animate().cancel();
        rewardIcon.animate().scaleY(0).scaleX(0)
                .setDuration(250)
                .setListener(new DetailSlideListener(this, targetX, startRewardCoin, curRewardCoin, startTotalCoin, curTotalCoin))
                .start();
    }

    @Override
    public void onEnd() {
        // Keeps the final numbers visible for 500 ms before the panel slides away.
        postDelayed(resetIconTask, 500);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining focus, for example after returning from a dialog or another screen, is when
        // coin changes are checked.
        if (hasWindowFocus && autoShow) {
            autoShowDialog();
        }
    }

    public void setAuto(boolean auto) {
        this.autoShow = auto;
    }

    public void setData(AdModuleExcitationBean data) {
        // True when data had been set before; used to skip the check on the first call.
        boolean hasLaunch = this.excitationBean != null;
        this.excitationBean = data;

        boolean showIcon = data != null && data.getSuspendHidden() == 1;
        if (rewardIcon != null) {
            rewardIcon.setVisibility(showIcon ? VISIBLE : GONE);
            rewardIcon.setReward(data != null ? data.getTotalAward() : 0);
        }

        // Seeds the panel's local coin count from the server only while it is still 0, so later
        // server values can be compared to it.
        if (data != null && this.detailView != null && this.detailView.getCurTotalCoin() == 0) {
            this.detailView.setCurTotalCoin(data.getUserCoin());
        }

        // With autoShow off, focus does not trigger checks, so every later data update runs one
        // directly.
        if (!this.autoShow && hasLaunch) {

            autoShowDialog();
        }
    }
}
