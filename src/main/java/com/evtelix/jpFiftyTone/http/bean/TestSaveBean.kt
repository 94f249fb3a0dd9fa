/*
 * Test result: correct and wrong counts, score, rate, time cost.
 */
package com.evtelix.jpFiftyTone.http.bean

data class TestSaveBean(
    val correctNumber: Int,
    val errorsNumber: Int,
    val rate: String,
    val rowProperties: String,
    val score: String,
    val timeCost: Int
)
