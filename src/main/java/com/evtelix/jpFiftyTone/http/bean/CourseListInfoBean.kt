/*
 * Immutable record of one course list entry, where views is held as a String while sort and status
 * are Int.
 */
package com.evtelix.jpFiftyTone.http.bean

data class CourseListInfoBean (
    val id: Int,
    val introductionId: String,
    val introductionName: String,
    val sort: Int,
    val status: Int,
    val title: String,
    val videoImage: String,
    val videoUrl: String,
    val views: String
)
