/*
 * Holds one answer option's text, selection state, correctness and letter label.
 */
package com.evtelix.jpFiftyTone.bean

data class SingleQuestionBean(

    var question: String,
    //用来判断该选项是否被选择
    var isSelect: Boolean =false,
    //该选项是否时正确答案
    val isTrue: Boolean,

    var letter:String = "",

)
