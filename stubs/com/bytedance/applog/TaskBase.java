package com.bytedance.applog;

/**
 * Stand-in for the AppLog SDK's retryable task base (not served); a TaskScheduler runs it.
 */
public abstract class TaskBase {

    protected final TaskScheduler scheduler;

    public TaskBase(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public abstract boolean execute();

    public abstract String getTaskName();

    public abstract long[] getRetryIntervals();

    public abstract boolean isRetryable();

    public abstract long getTimeout();
}
