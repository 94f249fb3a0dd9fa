/*
 * Stand-in for Huawei HMS analytics' HiAnalyticsInstance (com.huawei.hms.analytics), written from
 * the app's callers: accepts the calls and sends nothing anywhere.
 */
package com.huawei.hms.analytics;

import android.os.Bundle;

public class HiAnalyticsInstance {
    public void setAnalyticsEnabled(boolean enabled) {
    }

    public void onEvent(String eventId, Bundle params) {
    }
}
