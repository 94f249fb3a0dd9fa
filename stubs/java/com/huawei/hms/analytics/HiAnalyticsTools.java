/*
 * Stand-in for Huawei HMS analytics' HiAnalyticsTools (com.huawei.hms.analytics), written from
 * the app's callers: accepts the call and does nothing.
 */
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    public static void enableLog() {
    }
}
