package com.bytedance.applog;

/**
 * Stand-in for the AppLog SDK's task scheduler (not served): runs a task on the calling thread and,
 * while it fails and is retryable, again after each of its retry intervals.
 */
public class TaskScheduler {

    public boolean run(TaskBase task) {
        if (task.execute()) {
            return true;
        }
        if (task.isRetryable()) {
            for (long interval : task.getRetryIntervals()) {
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
                if (task.execute()) {
                    return true;
                }
            }
        }
        return false;
    }
}
