package com.evtelix.jpFiftyTone.bean

/**
 * The illustrated-data item the home page shows: a title, up to five pictures with their texts,
 * and how many have claimed it.
 */
data class DesignDataDOBean(
    val id: Int,
    val title: String,
    val receiveNum: Int,
    val imgOne: String,
    val imgTwo: String,
    val imgThree: String,
    val imgFour: String,
    val imgFive: String,
    val textOne: String,
    val textTwo: String,
    val textThree: String,
    val textFour: String,
    val textFive: String,
)
