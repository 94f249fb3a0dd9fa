/*
 * Holds one tone row's identity, properties and study progress as counts and a score.
 */
package com.evtelix.jpFiftyTone.http.bean.fiftyToneBean

data class ToneBean(
    val progress: Double,
    val pronunciationProperties: String,
    val rowCode: Int,
    val rowName: String,
    val rowProperties: String,
    val score: Int,
    val allNum: Int,
    val completeNum: Int
)
