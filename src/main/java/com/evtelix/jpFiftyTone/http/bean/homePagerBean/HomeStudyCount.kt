/*
 * Immutable record of one row's learned count, total and progress value.
 */
package com.evtelix.jpFiftyTone.http.bean.homePagerBean

data class HomeStudyCount(
    val numberOfLearned: Int,
    val progressBar: Double,
    val pronunciationProperties: String,
    val rowName: String,
    val total: Int
)
