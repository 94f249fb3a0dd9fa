/*
 * Holds a read-only word book record with counts, text fields and integer codes.
 */
package com.evtelix.jpFiftyTone.bean

data class WordBookInfo(
    val count: Int,
    val description: String,
    val id: Int,
    val images: String,
    val isDel: Int,
    val name: String,
    val px: Int,
    val type: Int
)
