/*
 * Holds a vote entry; voteNum and canVote can change, and canVote defaults to "1".
 */
package com.evtelix.jpFiftyTone.bean

data class VoteBean(
    val author: String,
    val id: Int,
    val title: String,
    val video: String,
    var voteNum: Int,
    val img: String,
    var canVote:String = "1"
)
