/*
 * Immutable holder pairing two FunCultureClass values under separate field names.
 */
package com.evtelix.jpFiftyTone.http.bean.homePagerBean

data class QuWeiResp(
    val funCultureClass: FunCultureClass,
    val funLearning: FunCultureClass
)
