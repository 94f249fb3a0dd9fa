/*
 * Pairs a romanToneId with its integer score; equality compares both fields.
 */
package com.evtelix.jpFiftyTone.bean

data class Review(
    val romanToneId: Int,
    val score: Int
)
