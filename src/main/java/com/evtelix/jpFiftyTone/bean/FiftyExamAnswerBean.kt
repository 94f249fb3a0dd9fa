/*
 * Groups answers into choice, input and listen lists, plus an answer time.
 */
package com.evtelix.jpFiftyTone.bean

data class FiftyExamAnswerBean(
    var answerTime: Long = 0,
    val choice: ArrayList<AnswerBean> = ArrayList(),
    val input: ArrayList<AnswerBean> = ArrayList(),
    val listen: ArrayList<AnswerBean> = ArrayList()
)
