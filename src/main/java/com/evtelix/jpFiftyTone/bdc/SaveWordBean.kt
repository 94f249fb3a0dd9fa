package com.evtelix.jpFiftyTone.bdc

/**
 * A word's result in a drill, sent to the memorise and spelling saves.
 */
data class SaveWordBean(
    val bookId: Int,
    val wordId: Int,
    val status: Int,
)
