package com.evtelix.jpFiftyTone.bean

/*听力*/
data class ListeningJapanDOS(
    val children: List<Children>,
    val id: Int,
    val name: String,
    val pathid: Int,
    val sentenceTotal: Int,
    val title: String,
    val type: Int,
    val userTotal: Int
)
