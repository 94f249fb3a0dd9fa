/*
 * Pairs an equipment number with a source string; both are required.
 */
package com.evtelix.jpFiftyTone.bean

data class WXPathBody(
    val equipmentNo: String,
    val source: String
)
