/*
 * Groups a list of Register entries under one shared problem and title.
 */
package com.evtelix.jpFiftyTone.bean

data class RegisterQuestionBean(
    val list: List<Register>,
    val problem: String,
    val title: String
)
