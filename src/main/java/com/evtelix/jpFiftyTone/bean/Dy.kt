/*
 * Pairs a click URL with an image string as a plain holder.
 */
package com.evtelix.jpFiftyTone.bean

data class Dy(
    val clickUrl: String,
    val image: String
)
