/*
 * Receives a typed result and message on success, or a failure message.
 */
package com.evtelix.jpFiftyTone.listeners

interface MyHttpCallBack<T> {
    fun onSuccess(data: T, msg: String)
    fun onFail(msg: String)
}
