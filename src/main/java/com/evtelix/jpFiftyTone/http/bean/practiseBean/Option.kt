/*
 * Pairs a name with an isRight flag, compared by value as a data class.
 */
package com.evtelix.jpFiftyTone.http.bean.practiseBean

data class Option(
    val isRight: Boolean,
    val name: String
)
