/*
 * One answer choice with a correctness flag and an optional url.
 */
package com.evtelix.jpFiftyTone.http.bean.testListBean

data class Option(
    val isRight: Boolean,
    val name: String,
    val url: String = ""
)
