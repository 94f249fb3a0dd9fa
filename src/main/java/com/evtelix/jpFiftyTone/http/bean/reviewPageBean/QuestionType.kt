/*
 * One question type; isCheck is its only mutable field and defaults to false.
 */
package com.evtelix.jpFiftyTone.http.bean.reviewPageBean

data class QuestionType(
    val id: Int,//题型
    val title: String,//题型名称
    var isCheck: Boolean = false,
)
