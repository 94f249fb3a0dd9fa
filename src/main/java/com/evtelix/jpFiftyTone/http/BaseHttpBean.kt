package com.evtelix.jpFiftyTone.http

/**
 * Response envelope of most calls: code (200 on success, see NetCode), msg, and the payload in data.
 */
data class BaseHttpBean<T>(
    val code: Int,
    val msg: String,
    val data: T,
)
