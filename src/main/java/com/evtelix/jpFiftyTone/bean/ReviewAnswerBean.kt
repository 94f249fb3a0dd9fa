/*
 * Ties a string id to its list of Review entries.
 */
package com.evtelix.jpFiftyTone.bean

data class ReviewAnswerBean(
    val id: String,
    val review: List<Review>
)
