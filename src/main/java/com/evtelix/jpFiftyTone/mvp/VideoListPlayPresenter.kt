/*
 * Issues "interest" and "dislike author" requests from a BaseActivity's lifecycleScope and relays
 * each result to an optional VideoListPlayView. Both methods have the same shape: they launch with
 * the activity's exceptionHandler, run the HTTP call through launchMsgRequest, and forward the
 * message with the original bean and position to onOpSuccess or onOpFail. If no view was supplied,
 * results are silently dropped.
 */
package com.evtelix.jpFiftyTone.mvp

import androidx.lifecycle.lifecycleScope
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.VideoListBean
import com.evtelix.jpFiftyTone.launchMsgRequest
import com.evtelix.jpFiftyTone.listeners.MyMsgHttpCallBack
import kotlinx.coroutines.launch

class VideoListPlayPresenter(private val mContext: BaseActivity,private val mVideoListPlayView: VideoListPlayView? = null) {

    fun doInterest(vb: VideoListBean,p: Int){
        // lifecycleScope ties the request to the activity, so it is cancelled once the activity is
        // destroyed.
        mContext.lifecycleScope.launch(mContext.exceptionHandler) {
            launchMsgRequest({ HttpClient.instance.interest(vb.id) }, object : MyMsgHttpCallBack {
                override fun onSuccess(msg: String) {
                    mVideoListPlayView?.onOpSuccess(msg,vb,p)
                }
                override fun onFail(msg: String) {
                    mVideoListPlayView?.onOpFail(msg,vb,p)
                }
            })
        }
    }

    fun doDislikeAuthor(vb: VideoListBean,p: Int){
        mContext.lifecycleScope.launch(mContext.exceptionHandler) {
            // Unlike interest, which sends the video id, this targets the author by the bean's
            // userId converted to a string.
            launchMsgRequest({ HttpClient.instance.dislikeAuthor(vb.userId.toString()) }, object : MyMsgHttpCallBack {
                override fun onSuccess(msg: String) {
                    mVideoListPlayView?.onOpSuccess(msg,vb,p)
                }
                override fun onFail(msg: String) {
                    mVideoListPlayView?.onOpFail(msg,vb,p)
                }
            })
        }
    }

}
