/*
 * Pairs one non-null BusinessCard with a separate non-null wxTag string.
 */
package com.evtelix.jpFiftyTone.http.bean

data class Data(
    val businessCard: BusinessCard,
    val wxTag: String
)
