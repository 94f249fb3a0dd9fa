package com.evtelix.jpFiftyTone.http.bean.testListBean

/**
 * One test item; options keep their list order, and equality checks every field.
 */
data class TestListBean(
    val answer: String,
    val describe: String,
    val options: List<Option>,
    val topic: String,
    val type: Int,
    val romanToneId: Int
)
