package com.evtelix.jpFiftyTone.bean

/**
 * A lesson of a listening course: its sentences and how many of them the user has done.
 */
data class Children(
    val id: Int,
    val name: String,
    val sentenceTotal: Int,
    val userTotal: Int,
)
