package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after a delay, then again after each period; it can be paused and
 * resumed (a resumed timer runs its task one period later).
 */
public class DelayedTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private long periodMs;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            if (running) {
                handler.postDelayed(this, periodMs);
            }
        }
    };

    public void schedule(Runnable task, long delayMs, long periodMs) {
        this.task = task;
        this.periodMs = periodMs;
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, delayMs);
    }

    public void resume() {
        if (!running && task != null) {
            running = true;
            handler.postDelayed(tick, periodMs);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
