/*
 * Like the typed callback, but success carries only a message.
 */
package com.evtelix.jpFiftyTone.listeners

interface MyMsgHttpCallBack {
    fun onSuccess(msg: String)
    fun onFail(msg: String)
}
