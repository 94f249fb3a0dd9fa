package com.evtelix.jpFiftyTone.bean

/**
 * The Bilibili entry of the promotion page: its image.
 */
data class Bz(
    val image: String
)
