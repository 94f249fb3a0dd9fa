package com.evtelix.jpFiftyTone.bean

/**
 * A word-book category. selFlag 1 marks the selected one in the type row.
 */
data class BookTypeBean(
    val id: Int,
    val name: String,
    var selFlag: Int = 0,
)
