/*
 * Wraps a list of Data questions with an integer code and a message string.
 */
package com.evtelix.jpFiftyTone.http.bean.reviewQuestionsBean

data class ReviewQuestionsBean(
    val code: Int,
    val `data`: List<Data>,
    val msg: String
)
