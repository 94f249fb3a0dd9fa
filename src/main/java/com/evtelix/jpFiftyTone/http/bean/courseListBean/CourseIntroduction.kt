package com.evtelix.jpFiftyTone.http.bean.courseListBean

/**
 * A course card: cover, name and description, and what its course page shows (intro video,
 * introduction image and button text).
 */
data class CourseIntroduction(
    val id: Int,
    val name: String,
    val desc: String,
    val cover: String,
    val videoIntroduce: String,
    val introduction: String,
    val introductionBut: String,
)
