package com.evtelix.jpFiftyTone.activity

import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.utils.AppStoreUtils

class VersionCheckTask(private val activity: MainActivity) {

    suspend fun run() {
        launchRequest{
            HttpClient.instance.getVersion()
        }?.run {
            // versions are compared as integers with the dots stripped
            val old = androidVersionName.filter { it!='.' }.toInt()
            // "1.5.4" becomes 154; androidVersionName is reduced the same way, so "1.6.0" gives
            // 160.
            val new = "1.5.4".filter { it!='.' }.toInt()
            if(new<=old){
                // When no app-store intent is available, the same toast as the else branch is
                // shown.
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
}
