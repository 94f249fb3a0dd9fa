/*
 * Bundles topic, answer, describe text and type with a list of Option values.
 */
package com.evtelix.jpFiftyTone.http.bean.practiseBean

data class PractiseBean(
    val answer: String,
    val describe: String,
    val options: List<Option>,
    val topic: String,
    val type: Int
)
