/*
 * Holds a name and a list of Item values in one read-only data class.
 */
package com.evtelix.jpFiftyTone.http.bean.interestClassPageBean

data class InterestClassPageBean(
    val items: List<Item>,
    val name: String
)
