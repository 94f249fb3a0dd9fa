/*
 * Immutable pairing of a dictionaryIds list with a single tagBranchId.
 */
package com.evtelix.jpFiftyTone.http.request

data class TagUpdateBean(
    val dictionaryIds: List<Int>,//单词mIds
    val tagBranchId: String//标记ID
)
