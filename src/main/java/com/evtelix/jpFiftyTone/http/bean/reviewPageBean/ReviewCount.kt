/*
 * Pairs a reviewed count with a total count as two integers.
 */
package com.evtelix.jpFiftyTone.http.bean.reviewPageBean

data class ReviewCount(
    val reviewed: Int,
    val totalNum: Int
)
