/*
 * Pairs a text string with an integer type; neither has a default.
 */
package com.evtelix.jpFiftyTone.bean

data class TranslationRequestBody (
    val str: String,
    val type: Int
)
