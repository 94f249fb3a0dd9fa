/*
 * Holds one entry's word, Japanese text, romanization, audio and image strings and tag branch
 * fields.
 */
package com.evtelix.jpFiftyTone.http.bean.numberDateDetailedBean

data class NumberDateDetailedBean(
    val audioFile: String,
    val id: Int,
    val japanese: String,
    val romanTone: String,
    val tagBranchId: String,
    val tagBranchName: String,
    val word: String,
    val img: String
) {
    /**
     * Because these counters sit in the class body, they start at 0 and are left out of equals,
     * hashCode, copy and toString.
     */
    var beiCiciShu: Int = 0 //背诵次数, for CWordsQueue
    var errorTimes: Int = 0 //错误次数
}
