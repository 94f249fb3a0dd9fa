/*
 * Fetches the server version and compares it with the fixed app version 1.5.4. If the app is at or
 * below the server version, it opens the app store intent when one exists. Otherwise, and whenever
 * the app is newer, it shows the same short rating toast.
 */
package com.evtelix.jpFiftyTone.activity

import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.utils.AppStoreUtils

class VersionCheckTask(private val activity: MainActivity) {

    suspend fun run() {
        // The block below runs only when launchRequest returns a non-null result.
        launchRequest{
            HttpClient.instance.getVersion()
        }?.run {
            // versions are compared part by part as integers
            val serverVersion = androidVersionName.split('.').map { it.toInt() }
            // "1.5.4" becomes [1, 5, 4]; androidVersionName is split the same way, so "1.6.0" gives
            // [1, 6, 0].
            val appVersion = "1.5.4".split('.').map { it.toInt() }
            // Equal versions also take the store branch: 1.5.4 against 1.5.4 compares as 0.
            if(compareVersion(appVersion, serverVersion) <= 0){
                if (AppStoreUtils.getAppStoreIntent() != null) {
                    activity.startActivity(AppStoreUtils.getAppStoreIntent())
                } else {
                    ToastUtils.showShort("觉得好用的话，请去应用市场给个评价！")
                }
            }else{
                ToastUtils.showShort("觉得好用的话，请去应用市场给个评价！")
            }
        }
    }

    /**
     * Returns the compareTo result of the first part that differs, padding the shorter list with
     * zeros, so [1,5] equals [1,5,0] and [1,5,4] against [1,6,0] is negative.
     */
    private fun compareVersion(a: List<Int>, b: List<Int>): Int {
        for (i in 0 until maxOf(a.size, b.size)) {
            val c = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
