/*
 * Sends an activation request that carries the given oaid, then ignores the result because both
 * callbacks are empty.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.request.ActivateReq
import com.evtelix.jpFiftyTone.launchMsgRequest
import com.evtelix.jpFiftyTone.listeners.MyMsgHttpCallBack

class OaidActivateTask(private val oaid: String) {

    suspend fun run() {
        launchMsgRequest({
            val req = ActivateReq()
            req.oaid = oaid
            HttpClient.instance.activate(req)
        }, object : MyMsgHttpCallBack {
            // Failure and success are both dropped, so nothing is retried or reported back to the
            // caller.
            override fun onFail(msg: String) {
            }

            override fun onSuccess(msg: String) {
            }

        })
    }
}
