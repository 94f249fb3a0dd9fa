/*
 * Same shape as Promote, but promotes holds typed Promote entries, nesting one level.
 */
package com.evtelix.jpFiftyTone.bean

data class PromoteCheat(
    val id: Int,
    val promotes: List<Promote>,
    val subtitle: String,
    val title: String
)
