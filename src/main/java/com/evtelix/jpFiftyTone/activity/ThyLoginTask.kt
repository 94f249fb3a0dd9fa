/*
 * Requests a thyLogin token and always goes on into the activity's goKt, passing the token on
 * success or an empty string on failure.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.ThyLoginBean
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.listeners.MyHttpCallBack

class ThyLoginTask(private val activity: MainActivity) {

    suspend fun run() {
        launchRequest({ HttpClient.instance.thyLogin() }, object : MyHttpCallBack<ThyLoginBean> {
            override fun onSuccess(data: ThyLoginBean, msg: String) {
                activity.goKt(data.token)
            }

            // goKt gets "" on this path, so goKt must handle an empty token.
            override fun onFail(msg: String) {
                activity.goKt("")

            }
        })
    }
}
