/*
 * Result callbacks for presenter operations, echoing the bean and its list position.
 */
package com.evtelix.jpFiftyTone.mvp

import com.evtelix.jpFiftyTone.http.bean.VideoListBean

interface VideoListPlayView {

    fun onOpSuccess(msg: String,vb: VideoListBean,p: Int)
    fun onOpFail(msg: String,vb: VideoListBean,p: Int)
}
