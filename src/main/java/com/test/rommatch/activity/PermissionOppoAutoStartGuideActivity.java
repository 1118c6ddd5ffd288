/*
 * Shows a looping finger animation over two Switch views that demonstrate turning a setting on.
 * The layout, tip colour and finger image are picked by the ROM type from RomPermissionManager.
 * About 500 ms after creation, the page tries to move its own task to the front. In each cycle,
 * step one moves the finger in, and when it ends switch 2 is checked. Step two then starts 200 ms
 * later, and when it ends switch 3 is checked; the views reset after 1 s and the cycle restarts
 * after 2 s. One Handler carries every delayed task, so onDestroy can clear them all before
 * stopAnimations cancels the set and the cached animators.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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

import unnamed.ColorUtil;

public class PermissionOppoAutoStartGuideActivity extends AppCompatActivity {

    private TextView tipsText;

    private Switch switchBtn2;
    private Switch switchBtn3;
    private ImageView guideFinger;
    /**
     * Built once on the first cycle and replayed each time; it holds only the two step-one
     * animators.
     */
    private AnimatorSet guideAnimator;
    /**
     * 缓存所有动画
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);
    /**
     * 延时任务
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ColorUtil.getLayoutForRom(RomPermissionManager.getInstance().getRomType()));

        // 把应用切到前台
        final int taskId = getTaskId();
        // The task id is read now and captured, so the delayed call targets this activity's task.
        handler.postDelayed(() -> bringTaskToFront(taskId), 500);

        tipsText = findViewById(R.id.tips_tv1);
        SpannableString string = new SpannableString(StringDecoder.decode(""));
        // The colour covers characters 2 to 5 (end 6 is exclusive); a text shorter than 6
        // characters makes setSpan throw IndexOutOfBoundsException.
        string.setSpan(new ForegroundColorSpan(ColorUtil.getTipsColor(RomPermissionManager.getInstance()
                .getRomType())), 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsText.setText(string);
        guideFinger = findViewById(R.id.guide_finger);
        guideFinger.setImageResource(ColorUtil.getFingerRes(RomPermissionManager.getInstance().getRomType()));
        switchBtn2 = findViewById(R.id.switch_btn_2);
        switchBtn2.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        switchBtn3 = findViewById(R.id.switch_btn_3);
        switchBtn3.setColors(Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")));
        // The first cycle starts right away; later cycles re-enter through the handler.
        startGuideAnimation();
    }

    @Override
    protected void onDestroy() {
        // Pending resets and restarts are removed first, so none of them runs after destroy.
        handler.removeCallbacksAndMessages(null);
        stopAnimations();
        super.onDestroy();
    }

    /**
     * 开启动画播放
     */
    private void startGuideAnimation() {
        // The animators leave the finger at their end values, so it is put back at zero offset
        // before each cycle.
        guideFinger.setTranslationX(0f);
        guideFinger.setTranslationY(0f);
        // Every animator is also cached in animators, so stopAnimations can cancel them.
        if (guideAnimator == null) {
            guideAnimator = new AnimatorSet();
            guideAnimator.setInterpolator(new LinearInterpolator());
            // step 1
            final ObjectAnimator stepOneMainAnimator = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), new float[]{ScreenUtils.dpToPx(10), 0f});
            stepOneMainAnimator.setDuration(600);
            animators.add(stepOneMainAnimator);
            final ObjectAnimator stepOneCompanionAnimator = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), new float[]{-ScreenUtils.dpToPx(100), 0f});
            stepOneCompanionAnimator.setDuration(600);
            animators.add(stepOneCompanionAnimator);
            // step 2 开关 off ->on
            final ObjectAnimator stepTwoAnimator = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), new float[]{0f, ScreenUtils.dpToPx(50)});
            stepTwoAnimator.setDuration(500);
            animators.add(stepTwoAnimator);
            // Since only step one is in the set, the set's end is the moment the finger arrives.
            guideAnimator.play(stepOneMainAnimator).with(stepOneCompanionAnimator);
            guideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    guideFinger.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    switchBtn2.setChecked(true);
                    // 延时开始第二步
                    startAnimatorDelayed(stepTwoAnimator, new AnimatorListenerAdapter() {
                        // 执行完成后延时1秒重置, 再进行下一轮动画
                        private void resetViews() {
                            guideFinger.setVisibility(View.GONE);
                            switchBtn2.setChecked(false);
                            switchBtn3.setChecked(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            switchBtn3.setChecked(true);
                            // Reset comes at 1000 ms and restart at 2000 ms, so the finger is
                            // hidden for about 1 s. A full cycle lasts 600 + 200 + 500 + 2000 =
                            // 3300 ms.
                            handler.postDelayed(this::resetViews, 1000);
                            // 启动下次动画
                            handler.postDelayed(PermissionOppoAutoStartGuideActivity.this::startGuideAnimation, 2000);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // The same set is restarted each cycle; the translation reset above puts the finger back
        // at its start offset.
        guideAnimator.start();
    }

    /**
     * 带到前台
     *
     * @param taskId
     */
    private void bringTaskToFront(int taskId) {
        try {
            // Any failure here is ignored, such as a missing service or a refused move, and the
            // page then stays where it is.
            ActivityManager activityManager = (ActivityManager) getSystemService(StringDecoder.decode(""));
            activityManager.moveTaskToFront(taskId, 0);
        } catch (Exception ignore) {
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionOppoAutoStartGuideActivity.class);
        // NEW_TASK lets a non-activity context, such as a service or the application, start this
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void stopAnimations() {
        if (guideAnimator != null) {
            // Listeners are removed before cancel, because cancel also calls onAnimationEnd, which
            // would otherwise check switch 2 and schedule step two.
            guideAnimator.removeAllListeners();
            guideAnimator.cancel();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }

        if (!animators.isEmpty()) {
            for (ObjectAnimator animator :
                    animators) {
                // Removing the listeners drops step two's end listener, so a cancel cannot check
                // switch 3 or schedule another cycle.
                animator.removeAllListeners();
                animator.cancel();
            }
            animators.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * 延时启动动画
     *
     * @param objectAnimator
     */
    private void startAnimatorDelayed(ObjectAnimator objectAnimator, Animator.AnimatorListener animatorListener) {
        handler.postDelayed(() -> {
            // The listeners are cleared before adding the new one, so listeners from earlier
            // cycles do not pile up on the reused step-two animator.
            objectAnimator.removeAllListeners();
            objectAnimator.addListener(animatorListener);
            objectAnimator.start();
        }, 200);
    }

    @Override
    public void finish() {
        // The tip text is shown again as a repeating toast when the page closes;
        // PermissionListActivity dismisses toasts when it resumes.
        ToastUtils.showRepeatingToast(tipsText.getText());
        super.finish();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // The page finishes first, and the click is reported to the analytics helper afterwards.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
