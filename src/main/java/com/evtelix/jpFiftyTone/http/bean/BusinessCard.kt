/*
 * Immutable value holding one business card record, which Data nests beside its own tag string.
 */
package com.evtelix.jpFiftyTone.http.bean

/**
 * createtime is typed Any, so readers must check its runtime type before using it.
 */
data class BusinessCard(
    val beteenNum: String,
    val businesscard: String,
    val cardbindnum: Int,
    val cardlimit: Int,
    val createtime: Any,
    val currentprobability: Int,
    val dayNum: String,
    val endTime: String,
    val id: Int,
    val isdel: String,
    val mouthNum: String,
    val name: String,
    val nickname: String,
    val pictureaddress: String,
    val startTime: String,
    val wechatnumber: String,
    val wechatqrcode: String,
    val tag: String
)
