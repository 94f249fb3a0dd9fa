package com.evtelix.jpFiftyTone.http.bean

/**
 * One short video of the discovery lists. isLike, isCollect and the counts change in place when
 * the user reacts to the video.
 */
data class VideoListBean(
    val id: Int,
    val userId: Int,
    val userName: String,
    val avatar: String,
    val title: String,
    val videoUrl: String,
    val videoImg: String,
    /** 1: the video is portrait. */
    val videoDirection: Int,
    var likeNum: Int,
    var collectNum: Int,
    val numberOfShares: Int,
    var isLike: Boolean,
    var isCollect: Boolean,
)
