/*
 * Immutable record holding an id, title, subtitle and an untyped promotes list.
 */
package com.evtelix.jpFiftyTone.bean

data class Promote(
    val id: Int,
    val promotes: List<Any>,
    val subtitle: String,
    val title: String
)
