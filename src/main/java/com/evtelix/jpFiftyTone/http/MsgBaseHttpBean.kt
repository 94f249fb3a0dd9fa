/*
 * Plain holder pairing an integer code with a message string.
 */
package com.evtelix.jpFiftyTone.http

data class MsgBaseHttpBean(
    val code:Int,
    val msg:String,
)
