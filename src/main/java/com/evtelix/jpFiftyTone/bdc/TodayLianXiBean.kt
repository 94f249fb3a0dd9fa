/*
 * Holds today's practice counts for one word book, plus a progress text.
 */
package com.evtelix.jpFiftyTone.bdc

data class TodayLianXiBean(
    val alreadyMemorized: Int,
    val bookName: String,
    val newLearning: Int,
    val total: Int
) {
    //自己加的属性
    var perStr= ""
}
