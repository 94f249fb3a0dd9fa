/*
 * Pairs an image with its click URL; both are read-only.
 */
package com.evtelix.jpFiftyTone.bean

data class XiaoHongShu(
    val clickUrl: String,
    val image: String
)
