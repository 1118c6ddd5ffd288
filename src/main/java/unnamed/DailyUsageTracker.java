/*
 * Tracks how long the app stays in the foreground once a chosen activity has appeared, and how
 * often that activity is entered per day, then reports both. The first show of that activity
 * starts a DelayedTimer that runs ReportTask after one minute and every three minutes after.
 * Lifecycle callbacks keep lastShowTime and elapsedTime current. When no activity is left in the
 * foreground, the timer pauses and resetPending makes the next show open a new timing window. Each
 * report rolls the day over if needed, saves the count, hands elapsed time and count to a
 * background task, and then restarts the window.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.adcore.core.AdContextProvider;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.common.UsageReportTask;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

public class DailyUsageTracker {

    public static final String[] IGNORED_ACTIVITIES = {};
    public static final String LOG_PREFIX = StringDecoder.decode("");
    public static final String LOG_SUFFIX = StringDecoder.decode("");
    public static final String LOG_SEPARATOR = StringDecoder.decode("");

    /**
     * Compared with an activity's canonical name. Only that activity starts the timer and counts
     * as an entry.
     */
    private final String activityClassName;
    private final Runnable uiRunnable;
    private DelayedTimer timer;
    /**
     * Wall-clock start of the current timing window, or 0 when no window is open.
     */
    private long lastShowTime;
    /**
     * Set when the app goes to the background, so the next show opens a fresh window instead of
     * measuring from the old start.
     */
    private boolean resetPending;
    private long elapsedTime;

    private int showCount;
    /**
     * Day of year the stored count belongs to. Any other day resets the count.
     */
    private int savedDay;
    private SharePrefenceUtils prefs;

    public DailyUsageTracker(String activityClassName) {
        this.activityClassName = activityClassName;
        this.uiRunnable = this::onUiTick;
        this.lastShowTime   = 0;
        this.elapsedTime    = 0;
        this.resetPending   = false;

        loadDailyState();
    }

    private void loadDailyState() {
        prefs     = new SharePrefenceUtils(AdContextProvider.getContext(), 
                                           StringDecoder.decode(""));
        showCount      = prefs.getInt(StringDecoder.decode(""));
        savedDay         = prefs.getInt(StringDecoder.decode(""));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A count saved on another day starts at zero: saved day 120 with today 121 gives count 0
        // and day 121. Nothing is written back until saveState runs.
        if (savedDay != today) {
            showCount = 0;
            savedDay  = today;
        }
    }

    private void saveState() {
        prefs.putInt(StringDecoder.decode(""), showCount);
        prefs.putInt(StringDecoder.decode(""), savedDay);
    }

    private boolean hasTimer() {
        return timer != null;
    }

    private boolean isIgnoredActivity(String activityName) {
        for (String ignored : IGNORED_ACTIVITIES) {
            if (activityName.contains(ignored)) {
                return true;
            }
        }
        return false;
    }

    private void onUiTick() {
        String buildUsageMessage = StringDecoder.decode("");
        updateShowTime();
    }

    /**
     * Runs on the main thread, because DelayedTimer posts to the main looper. Passing false only
     * rolls the day over without counting an entry, and the count is saved before the report is
     * queued on a background executor.
     */
    private void reportUsage() {
        elapsedTime = elapsedSinceLastShow();
        updateDayCount(false);
        saveState();

        UsageReportTask task = new UsageReportTask(elapsedTime, showCount);
        CommonCachedExecutors.runInThread(task);
    }

    /**
     * Whole seconds, truncated: 90 500 ms gives 90.
     */
    private int elapsedSeconds() {
        return (int) (elapsedTime / 1000L);
    }

    private void updateDayCount(boolean addShow) {
        // Same day with addShow adds one. A new day gives 1 with addShow and 0 without, e.g. day
        // 120, count 5, today 121, addShow true gives count 1.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (savedDay == today) {
            if (addShow) showCount++;
        } else {
            showCount = addShow ? 1 : 0;
            savedDay  = today;
        }
    }

    private boolean isTrackedActivity(Activity activity) {
        return activity.getClass().getCanonicalName().equals(activityClassName);
    }

    private long elapsedSinceLastShow() {
        return System.currentTimeMillis() - lastShowTime;
    }

    /**
     * Runs after each report. A pending reset closes the window (0); otherwise a new window starts
     * now. Either way elapsedTime restarts at 0.
     */
    private void updateShowTime() {
        if (resetPending) {
            resetPending = false;
            lastShowTime = 0;
        } else {
            lastShowTime = System.currentTimeMillis();
        }
        elapsedTime = 0;
    }

    public void onActivityShown(Activity activity, int activityCount) {
        // The timer is created only once, on the first show of the tracked activity. Its first
        // report comes after 60 000 ms and then every 180 000 ms.
        if (timer == null && isTrackedActivity(activity)) {
            timer = new DelayedTimer();
            timer.schedule(new ReportTask(), 60 * 1000L, 3 * 60 * 1000L);
            String logGeneric = StringDecoder.decode("");
        }

        if (hasTimer()) {
            String logRunning = StringDecoder.decode("");
            // An open window only refreshes elapsedTime. Otherwise a non-ignored activity opens a
            // new window and resumes the timer, which is a no-op while the timer is still running.
            if (lastShowTime != 0 && !resetPending) {
                elapsedTime = elapsedSinceLastShow();
                String logShown = StringDecoder.decode("")
                                + elapsedSeconds()
                                + StringDecoder.decode("");
            } else {
                String actName = activity.getClass().getSimpleName();
                if (!isIgnoredActivity(actName)) {
                    lastShowTime = System.currentTimeMillis();
                    resetPending = false;
                    if (timer != null) {
                        timer.resume();
                    }
                    String logTimerStart = StringDecoder.decode("");
                } else {
                    String logIgnored = StringDecoder.decode("") + actName;
                }
            }
        }
    }

    public void onActivityPaused(Activity activity, int activityCount) {
        if (!hasTimer()) return;

        elapsedTime = elapsedSinceLastShow();

        // A count of zero means no activity is left in the foreground, so the timer pauses and
        // resetPending makes the next show start afresh.
        if (activityCount == 0) {
            String actName = activity.getClass().getSimpleName();
            if (isIgnoredActivity(actName)) {
                String logSkipPause = StringDecoder.decode("")
                                    + activity.getClass().getSimpleName();
                return;
            }
            String logAppPaused = StringDecoder.decode("");
            resetPending = true;
            timer.pause();
        }

        String logElapsedPause = StringDecoder.decode("")
                               + elapsedSeconds()
                               + StringDecoder.decode("");
    }

    /**
     * Each call for the tracked activity counts one entry, after any day rollover, and saves at
     * once.
     */
    public void onActivityEntered(Activity activity) {
        if (!isTrackedActivity(activity)) return;
        updateDayCount(true);
        saveState();
    }

    private class ReportTask implements Runnable {
        @Override
        public void run() {
            reportUsage();
            // The same uiRunnable instance, created in the constructor, is handed over on every
            // report.
            ThreadUtils.runInUIThread(uiRunnable);
        }
    }
}
