/*
 * Runs a looping on-screen guide in which a finger image slides across four switch views and turns
 * them on one by one. onCreate fills in the app's name and icon, colours part of two tip texts,
 * sets the switches to their starting states and starts the loop. startGuideAnimation plays an
 * opening pair of animators. GuideAnimatorListener then chains the remaining steps through
 * startAnimatorDelayed, each posted 200 ms after the previous one ends, and finally resets the
 * switches and schedules the next round on the shared handler. onDestroy clears that handler and
 * cancels every animator so no step runs after the activity is gone.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.util.ToastUtils;
import com.test.rommatch.util.ScreenUtils;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.view.Switch;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoUtil;
import unnamed.ColorUtil;

public class PermissionHwGuideActivity extends AppCompatActivity {

    /**
     * The finger passes over these four switches; each round checks switches two to four in turn
     * and then resets all four, so their checked state shows the current step of the guide.
     */
    Switch switchBtn1;
    Switch switchBtn2;
    Switch switchBtn3;
    Switch switchBtn4;
    /**
     * Every animator moves this image; it is hidden between rounds and shown again when the
     * opening set starts.
     */
    ImageView guideFinger;
    private TextView tipsTv1;
    private TextView tipsTv2;

    /**
     * Created on the first call to startGuideAnimation and reused on every later round, so its
     * listener is attached only once.
     */
    AnimatorSet animatorSet;
    /**
     * Holds every ObjectAnimator built for the guide (seven per build) so stopAnimations can
     * cancel them all, including the ones started outside the set.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);
    /**
     * Shared by every delayed step and by the restart; it binds to the looper of the thread that
     * constructs the activity, and onDestroy clears all its pending posts in one call.
     */
    Handler handler = new Handler();

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the guide from a context that is not an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PermissionHwGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 手指依次滑过开关二、三、四并打开，结束后复位开关并重新开始整轮动画
    class GuideAnimatorListener implements Animator.AnimatorListener {
        /**
         * Passed in from startGuideAnimation; the same instances are reused on every round.
         */
        final ObjectAnimator switchTwoAnim;
        final ObjectAnimator switchThreeAnim;
        final ObjectAnimator switchFourAnim;
        final ObjectAnimator emptyAnim;
        final ObjectAnimator resetAnim;
        final ObjectAnimator playFirstAnim;
        final ObjectAnimator playSecondAnim;

        GuideAnimatorListener(ObjectAnimator switchTwoAnim, ObjectAnimator switchThreeAnim, ObjectAnimator switchFourAnim, ObjectAnimator emptyAnim, ObjectAnimator resetAnim, ObjectAnimator playFirstAnim, ObjectAnimator playSecondAnim) {
            this.switchTwoAnim = switchTwoAnim;
            this.switchThreeAnim = switchThreeAnim;
            this.switchFourAnim = switchFourAnim;
            this.emptyAnim = emptyAnim;
            this.resetAnim = resetAnim;
            this.playFirstAnim = playFirstAnim;
            this.playSecondAnim = playSecondAnim;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            guideFinger.setVisibility(View.VISIBLE);
            StringDecoder.decode("");
            StringDecoder.decode("");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            switchBtn1.setChecked(false);
            startAnimatorDelayed(switchTwoAnim, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    switchBtn2.setChecked(true);
                    startAnimatorDelayed(switchThreeAnim, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            switchBtn3.setChecked(true);
                            startAnimatorDelayed(switchFourAnim, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    switchBtn4.setChecked(true);
                                    // emptyAnim and resetAnim are both posted with the same 200 ms
                                    // delay, so they run side by side for 500 ms; only the end of
                                    // resetAnim drives what follows.
                                    startAnimatorDelayed(emptyAnim, new AnimatorListenerAdapter() {
                                    });
                                    startAnimatorDelayed(resetAnim, new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // One second after the reset, the switches return to
                                            // their start state and the finger hides. Two seconds
                                            // after that, the next round starts and first clears
                                            // the finger's translation.
                                            handler.postDelayed(() -> {
                                                switchBtn1.setChecked(true);
                                                switchBtn2.setChecked(false);
                                                switchBtn3.setChecked(false);
                                                switchBtn4.setChecked(false);
                                                guideFinger.setVisibility(View.GONE);
                                            }, 1000);
                                            handler.postDelayed(() -> startGuideAnimation(), 3000);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Each step starts 200 ms after it is posted. Listeners are cleared first because the same
     * animator is reused each round with a fresh adapter; without the clear, listeners from
     * earlier rounds would still fire and start duplicate chains.
     */
    final void startAnimatorDelayed(ObjectAnimator animator, Animator.AnimatorListener animatorListener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.removeAllListeners();
                animator.addListener(animatorListener);
                animator.start();
            }
        }, 200);
    }

    private void startGuideAnimation() {
        // A restart posted three seconds earlier can arrive after the activity is closing;
        // returning here keeps it from touching that activity's views.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Clears the offset left by the previous round so each round starts from the layout
        // position.
        guideFinger.setTranslationX(0);
        guideFinger.setTranslationY(0);
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            interpolatorEveryAnimator();
            // Each animator's target property comes from a decoded name, and its start and end
            // values are passed through ScreenUtils.dpToPx.
            ObjectAnimator playFirstAnim = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), ScreenUtils.dpToPx(10), 0);
            playFirstAnim.setDuration(600);
            animators.add(playFirstAnim);
            ObjectAnimator playSecondAnim = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), -ScreenUtils.dpToPx(100), 0);
            playSecondAnim.setDuration(600);
            animators.add(playSecondAnim);
            ObjectAnimator switchTwoAnim = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), 0, ScreenUtils.dpToPx(142));
            switchTwoAnim.setDuration(1000);
            animators.add(switchTwoAnim);
            ObjectAnimator switchThreeAnim = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), ScreenUtils.dpToPx(138), ScreenUtils.dpToPx(182));
            switchThreeAnim.setDuration(500);
            animators.add(switchThreeAnim);
            ObjectAnimator switchFourAnim = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), ScreenUtils.dpToPx(182), ScreenUtils.dpToPx(227));
            switchFourAnim.setDuration(500);
            animators.add(switchFourAnim);
            ObjectAnimator emptyAnim = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), ScreenUtils.dpToPx(227), ScreenUtils.dpToPx(274));
            emptyAnim.setDuration(500);
            animators.add(emptyAnim);
            ObjectAnimator resetAnim = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), 0, -ScreenUtils.dpToPx(100));
            resetAnim.setDuration(500);
            animators.add(resetAnim);

            // Only the two opening animators belong to the set; the listener chain starts the
            // other five one at a time.
            animatorSet.play(playFirstAnim).with(playSecondAnim);
            animatorSet.addListener(new GuideAnimatorListener(switchTwoAnim, switchThreeAnim, switchFourAnim, emptyAnim, resetAnim, playFirstAnim, playSecondAnim));
        }
        animatorSet.start();
    }

    private void interpolatorEveryAnimator() {
        // An interpolator set on an AnimatorSet is applied to its child animations, so the opening
        // pair moves at constant speed.
        animatorSet.setInterpolator(new LinearInterpolator());
    }

    private void stopAnimations() {
        // Listeners are removed before cancel because cancelling also calls onAnimationEnd, which
        // here would start the next step of the chain.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (!animators.isEmpty()) {
            for (ObjectAnimator animator : animators) {
                animator.removeAllListeners();
                animator.cancel();
            }
            animators.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    @Override
    protected void onDestroy() {
        // Pending posts are removed before the animators are cancelled, so no delayed start can
        // restart an animator after stopAnimations has run.
        handler.removeCallbacksAndMessages(null);
        stopAnimations();
        super.onDestroy();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        ToastUtils.showRepeatingToast(StringDecoder.decode(""));
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_hw_guide);

        // Both values are looked up for this app's own package and are shown in the name and icon
        // views further down.
        String appName = AppInfoUtil.getAppName(getApplicationContext(), getPackageName());
        Drawable appIcon = AppInfoUtil.getAppIcon(getApplicationContext(), getPackageName());

        tipsTv1 = findViewById(R.id.tips_tv1);
        String orig1 = StringDecoder.decode("") + appName + StringDecoder.decode("");
        // begin and end are the positions of two marker strings in the text. The colour span
        // covers the characters after the first marker up to, but not including, the second.
        // Example: begin 3 and end 8 colour indices 4 to 7. If either marker is absent, the text
        // is shown without colour.
        int begin = orig1.indexOf(StringDecoder.decode(""));
        int end = orig1.indexOf(StringDecoder.decode(""));
        if (begin >= 0 && end >= 0) {
            SpannableString spannableString = new SpannableString(orig1);
            // The highlight colour comes from the ROM type that RomPermissionManager reports.
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ColorUtil.getRomColor(RomPermissionManager.getInstance().getRomType()));
            spannableString.setSpan(foregroundSpan, begin + 1, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tipsTv1.setText(spannableString);
        } else {
            tipsTv1.setText(orig1);
        }

        String orig2 = StringDecoder.decode("");
        tipsTv2 = findViewById(R.id.tips_tv2);
        SpannableString spannableString2 = new SpannableString(orig2);
        ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(ColorUtil.getRomColor(RomPermissionManager.getInstance().getRomType()));
        // A fixed range: only the character at index 8 is coloured.
        spannableString2.setSpan(foregroundSpan2, 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsTv2.setText(spannableString2);

        TextView tvAppName = findViewById(R.id.tv_app_name);
        ImageView ivAppIcon = findViewById(R.id.iv_app_icon);
        tvAppName.setText(appName);
        ivAppIcon.setImageDrawable(appIcon);

        guideFinger = findViewById(R.id.guide_finger);

        // Switch one starts checked and the others unchecked, which is the same state the loop
        // restores after each round, so the first round looks like every later one.
        switchBtn1 = findViewById(R.id.switch_btn_1);
        switchBtn1.setChecked(true);
        switchBtn1.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        switchBtn2 = findViewById(R.id.switch_btn_2);
        switchBtn2.setChecked(false);
        switchBtn2.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        switchBtn3 = findViewById(R.id.switch_btn_3);
        switchBtn3.setChecked(false);
        switchBtn3.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        switchBtn4 = findViewById(R.id.switch_btn_4);
        switchBtn4.setChecked(false);
        switchBtn4.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        // Called last, after guideFinger and all four switches are assigned, because the animators
        // and the listener chain use them.
        startGuideAnimation();
    }
}
