package com.evtelix.jpFiftyTone.bean

/**
 * 问题种类
 */
enum class QuestionType{
    //判断题
    SINGLE,
    //选择题
    MULTIPLE,
    //简答题
    SUBJECTIVE,
}
