package com.evtelix.jpFiftyTone.http.bean.courseListBean

/**
 * Payload of h5/course/list, the course tab: the course cards (CourseCardRecyclerAdapter) and the
 * interest classes (CourseItemRecyclerAdapter).
 */
data class CourseListBean(
    val courseIntroduction: List<CourseIntroduction>,
    val items: List<Item>,
)
