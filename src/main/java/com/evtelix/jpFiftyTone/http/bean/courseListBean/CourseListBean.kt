package com.evtelix.jpFiftyTone.http.bean.courseListBean

/**
 * Payload of h5/course/list; no screen reads it.
 */
class CourseListBean
