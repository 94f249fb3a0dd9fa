/*
 * Holds a user's profile fields and learning counters, keyed by a Long userId.
 */
package com.evtelix.jpFiftyTone.http.bean.loginBean

/**
 * Only inside is a var; it defaults to 0, so callers can omit it and set it later.
 */
data class User(
    val avatar: String,
    val collectNum: Int,
    val identityTagId: String,
    val likeNum: Int,
    val messageNum: Int,
    val name: String,
    val numberOfLearned: Int,
    val sex: String,
    val studyDays: Int,
    val toBeReviewed: Int,
    val userId: Long,
    val isNew: Int,
    var inside: Int =0
)
