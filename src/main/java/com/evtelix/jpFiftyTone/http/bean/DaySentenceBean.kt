/*
 * Immutable record whose avatars field is a non-null List of strings and whose time is a Long.
 */
package com.evtelix.jpFiftyTone.http.bean

data class DaySentenceBean(
    val audio: String,
    val id: Int,
    val img: String,
    val japanese: String,
    val realNum: Int,
    val showNum: Int,
    val source: String,
    val text: String,
    val time: Long,
    val avatars: List<String>
)
