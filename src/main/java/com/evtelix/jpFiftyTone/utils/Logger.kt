package com.evtelix.jpFiftyTone.utils

import android.util.Log

/**
 * Debug log under one tag; silent unless MyLogUtil.DEBUG is on.
 */
object Logger {
    private const val TAG = "jpFiftyTone"

    fun e(msg: String) {
        if (MyLogUtil.DEBUG) Log.e(TAG, msg)
    }
}
