/*
 * Holds vote colours, button text, a mutable vote flag, a video id and entries.
 */
package com.evtelix.jpFiftyTone.http.response

import com.evtelix.jpFiftyTone.bean.VoteBean

data class VoteResp(
    val bgColor: String,
    val btColor: String,
    val btText:String,
    var isVote: Int,
    val videoId:Int = -1,
    val list: ArrayList<VoteBean>
)
