package com.evtelix.jpFiftyTone.bean

/**
 * 行测验排行榜的一项；timeCost 为秒
 */
data class RankBean(
    val userId: Long,
    val name: String,
    val avatar: String,
    val rate: Int,
    val timeCost: Int,
    val score: Int
)
