package com.evtelix.jpFiftyTone.umeng

import android.content.Context
import com.blankj.utilcode.util.MetaDataUtils
import com.umeng.commonsdk.UMConfigure

/**
 * Sets up the Umeng SDK once the user has agreed to the privacy terms (AppInitAction).
 */
object PushHelper {
    const val APP_KEY = "YOUR_UMENG_APP_KEY"

    /** The push channel's device token, sent with every request; empty until a device registers. */
    var DEVICE_TOKEN = ""

    fun init(context: Context) {
        UMConfigure.init(context, APP_KEY, MetaDataUtils.getMetaDataInApp("CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
