package com.evtelix.jpFiftyTone.http.bean

/**
 * One row of the weekly exam ranking; answerTime is in milliseconds.
 */
data class RankingBean(
    val num: Int,
    val username: String,
    val avatar: String,
    val score: Int,
    val answerTime: Long,
)
