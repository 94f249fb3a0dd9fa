package com.evtelix.jpFiftyTone.utils

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

object AppStoreUtils {
    /**
     * An intent that opens the app-store page of [packageName] (this app by default), or null when
     * no app-store app is installed.
     */
    fun getAppStoreIntent(packageName: String = AppUtils.getAppPackageName()): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return if (Utils.getApp().packageManager.queryIntentActivities(intent, 0).isEmpty()) null else intent
    }
}
