/*
 * Stand-in for Huawei HMS analytics' HiAnalytics (com.huawei.hms.analytics), written from the
 * app's callers: hands out the one HiAnalyticsInstance, which accepts calls and does nothing.
 */
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static final HiAnalyticsInstance INSTANCE = new HiAnalyticsInstance();

    public static HiAnalyticsInstance getInstance(Context context) {
        return INSTANCE;
    }
}
