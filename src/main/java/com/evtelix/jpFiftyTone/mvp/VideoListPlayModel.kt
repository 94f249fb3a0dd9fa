/*
 * Sends an "interest" request for one video and reports the result through two optional listener
 * lambdas instead of a view interface. Callers register handlers with the setters, then call
 * doInterest. The request runs in viewModelScope, so it is cancelled when the ViewModel is
 * cleared, and onCleared also drops both handlers. Each handler receives the server message
 * together with the same bean and position that were passed in.
 */
package com.evtelix.jpFiftyTone.mvp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.VideoListBean
import com.evtelix.jpFiftyTone.launchMsgRequest
import com.evtelix.jpFiftyTone.listeners.MyMsgHttpCallBack
import kotlinx.coroutines.launch

class VideoListPlayModel : ViewModel() {

    /**
     * The getter reads this when the result arrives, not when the request starts, so a handler
     * swapped or cleared mid-request decides who is told.
     */
    private var callbackOpSuccess: ((msg: String,bean: VideoListBean,pos:Int) -> Unit)? = null
    fun getCallbackOpSuccess(): ((msg: String,bean: VideoListBean,pos:Int) -> Unit)? {
        return callbackOpSuccess
    }
    fun setCallbackOpSuccess(callbackOpSuccess: ((msg: String,bean: VideoListBean,pos:Int) -> Unit)?) {
        this.callbackOpSuccess = callbackOpSuccess
    }
    private var callbackOpFail: ((msg: String,bean: VideoListBean,pos:Int) -> Unit)? = null
    fun getCallbackOpFail(): ((msg: String,bean: VideoListBean,pos:Int) -> Unit)? {
        return callbackOpFail
    }
    fun setCallbackOpFail(callbackOpFail: ((msg: String,bean: VideoListBean,pos:Int) -> Unit)?) {
        this.callbackOpFail = callbackOpFail
    }
    /**
     * The p argument is only echoed back to the handlers, e.g. doInterest(bean, 3) reports
     * position 3 so the caller can update that list row.
     */
    fun doInterest(vb: VideoListBean,p: Int): VideoListPlayModel {
        viewModelScope.launch {
            launchMsgRequest({ HttpClient.instance.interest(vb.id) }, object : MyMsgHttpCallBack {
                override fun onSuccess(msg: String) {
                    getCallbackOpSuccess()?.invoke(msg,vb,p)
                }
                override fun onFail(msg: String) {
                    getCallbackOpFail()?.invoke(msg,vb,p)
                }
            })
        }
        // Returns before the request finishes; the outcome comes later through the handlers.
        return this
    }
    /**
     * Clearing both handlers stops the model from holding the registered lambdas after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        callbackOpSuccess=null
        callbackOpFail=null
    }
}
