/*
 * Scheduler task that runs event verification for one event name fixed at construction, and
 * reports success whenever verify returns.
 */
package com.bytedance.applog;

public class EventVerifyTask extends TaskBase {

    public final String eventName;

    public EventVerifyTask(TaskScheduler scheduler, String eventName) {
        super(scheduler);
        this.eventName = eventName;
    }

    @Override
    public boolean execute() {
        // The first argument is passed as null.
        EventVerifier.verify(null, eventName);
        return true;
    }

    @Override
    public String getTaskName() {
        return "RangersEventVerify";
    }

    @Override
    public long[] getRetryIntervals() {
        // Single retry interval of 1000, equal to the timeout; the scheduler defines the unit.
        return new long[]{1000};
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public long getTimeout() {
        return 1000;
    }
}
