package com.evtelix.jpFiftyTone.http.bean.reviewPageBean

/**
 * countdownTimestamp is held as a String, so it needs parsing before use.
 */
data class TrainingCampBean(
    val avatar: List<String>,//头像
    val copywritingToll: String,//文案
    val countdownTimestamp: String,//截止时间
    val imageUrl: String,//banner
    val playVolume: Int,//报名人数
    val title: String,//活动标题
    val url: String,//链接
)
