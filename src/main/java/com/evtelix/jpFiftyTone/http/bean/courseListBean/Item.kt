package com.evtelix.jpFiftyTone.http.bean.courseListBean

/**
 * An interest class in the course list.
 */
data class Item(
    val id: Int,
    val title: String,
    val courseTypeName: String,
    val videoImageUrl: String,
)
