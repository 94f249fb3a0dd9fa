package com.evtelix.jpFiftyTone.bean

/** A retention line shown when the user tries to leave; start..end is the progress it is for. */
data class WanLiuBean(val copywriting: String, val id: Int, val start: Int, val end: Int)
