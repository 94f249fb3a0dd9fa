/*
 * Holds the course, tag, video and view-count fields of one entry as read-only properties that are
 * compared by value and copied with the generated copy method.
 */
package com.evtelix.jpFiftyTone.http.bean.interestClassPageBean

data class Item(
    val courseTypeId: Int,
    val courseTypeName: String,
    val id: Int,
    val status: Int,
    val tag: String,
    val title: String,
    val videoImageUrl: String,
    val videoUrl: String,
    val views: Int
)
