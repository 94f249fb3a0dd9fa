/*
 * Defines a Parcelable record with every field required at construction and no defaults.
 */
package com.evtelix.jpFiftyTone.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Avatar cannot be reassigned, but its list contents stay changeable.
 */
@Parcelize
data class ListenCarFullBean(
    val avatar: MutableList<String>,
    val backImage: String,
    val desc: String,
    val id: Int,
    val type: Int,
    val name: String,
    val studentsNum: Int,
    val userTotal: Int,
    val total: Int
) :Parcelable
