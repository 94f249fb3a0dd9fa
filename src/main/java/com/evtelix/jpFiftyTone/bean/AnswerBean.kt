package com.evtelix.jpFiftyTone.bean

/**
 * One exam answer as sent to the server: the answer given, isTrue 1 if right, and its question.
 */
data class AnswerBean(
    val answer: String,
    val isTrue: Int,
    val questionId: Int,
)
