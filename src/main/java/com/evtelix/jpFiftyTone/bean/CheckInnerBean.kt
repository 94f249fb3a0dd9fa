/*
 * Holds one text entry: copywriting with its id, type, start and end.
 */
package com.evtelix.jpFiftyTone.bean

data class CheckInnerBean(
    val copywriting: String, val end: Int, val id: Int, val start: Int, val type: Int
)
