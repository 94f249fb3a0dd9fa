/*
 * Holds one record of eleven read-only fields; as a data class it compares and copies by value.
 */
package com.evtelix.jpFiftyTone.http.bean.popListBean

data class PopListBean(
    val buttonCopywriting: String,
    val createTime: String,
    val forUsers: String,
    val id: Int,
    val imageUrl: String,
    val reflowMethod: String,
    val sort: Int,
    val status: Int,
    val title: String,
    val type: Int,
    val url: String
)
