package com.evtelix.jpFiftyTone.http.bean.reviewQuestionsBean

/**
 * answer is a String kept separately from options, not an index.
 */
data class Data(
    val answer: String,
    val describe: String,//解析
    val options: List<String>,//选项
    val topic: String,//问题
    val type: Int//类型

)
