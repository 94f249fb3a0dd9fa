/*
 * Stand-in for XPopup's XPopupUtils (com.lxj.xpopup.util), written from the app's callers.
 */
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
