/*
 * Groups ListeningJapanDOS entries with total and userExerciseNum counts in one value.
 */
package com.evtelix.jpFiftyTone.bean

data class ListeningJapanlistResp(
    val listeningJapanDOS: List<ListeningJapanDOS>,
    val total: Int,
    val userExerciseNum: Int
)
