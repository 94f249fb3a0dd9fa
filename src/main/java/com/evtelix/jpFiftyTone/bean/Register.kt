/*
 * Immutable record for one entry; createTime is typed Any, the rest are strings or Ints.
 */
package com.evtelix.jpFiftyTone.bean

data class Register(
    val createTime: Any,
    val groupTag: String,
    val id: Int,
    val img: String,
    val problem: String,
    val sort: Int,
    val status: Int,
    val tagLedger: String,
    val tagName: String,
    val title: String
)
