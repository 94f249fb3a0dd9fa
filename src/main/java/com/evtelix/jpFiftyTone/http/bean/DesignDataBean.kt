/*
 * Immutable, serializable record of one design entry: title, name and content, five numbered image
 * and text fields, two counters and a sort value.
 */
package com.evtelix.jpFiftyTone.http.bean

import java.io.Serializable

/**
 * Only avatars may be omitted, and it defaults to null.
 */
data class DesignDataBean(

    val content: String,
    val id: Int,
    val imgFive: String,
    val imgFour: String,
    val imgOne: String,
    val imgThree: String,
    val imgTwo: String,

    val receiveNum: Int,
    val showNum: Int,
    val sort: Int,
    val textFive: String,
    val textFour: String,
    val textOne: String,
    val textThree: String,
    val textTwo: String,
    val title: String,
    val name: String,
    val avatars: ArrayList<String>?=null
) : Serializable
