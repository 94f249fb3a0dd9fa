package com.evtelix.jpFiftyTone.http.bean

/**
 * Token for the classroom page opened from Mine.
 */
data class ThyLoginBean(
    val token: String,
)
