/*
 * Holds two read-only strings, rainbowFarName and title, with value-based equality and copy.
 */
package com.evtelix.jpFiftyTone.http.bean.rainbowBean

data class RainbowBean(
    val rainbowFarName: String,
    val title: String
)
