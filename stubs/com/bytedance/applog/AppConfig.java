package com.bytedance.applog;

/**
 * Stand-in for the AppLog SDK's configuration type, which is not served: ActivityTracker only holds
 * and returns instances.
 */
public class AppConfig {
}
