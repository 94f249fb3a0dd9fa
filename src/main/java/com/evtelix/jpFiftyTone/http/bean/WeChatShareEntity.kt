package com.evtelix.jpFiftyTone.http.bean

/**
 * Answer of getScheme, parsed as it comes: msg holds the WeChat URL scheme for tag "1".
 */
data class WeChatShareEntity(
    val code: Int,
    val msg: String,
    val data: Data,
)
