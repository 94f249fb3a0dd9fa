/*
 * Holds the study list, one Study per group of tone rows.
 */
package com.evtelix.jpFiftyTone.http.bean.fiftyToneBean

data class FiftyToneStudyListBean(
    val studyList: MutableList<Study>
)
