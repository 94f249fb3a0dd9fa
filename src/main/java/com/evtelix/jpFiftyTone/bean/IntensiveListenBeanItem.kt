/*
 * Defines a mutable Parcelable record where every property has a default, so it can be built empty
 * and filled field by field.
 */
package com.evtelix.jpFiftyTone.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code; audio and color alone accept null, and enIsShow starts
 * true.
 */
@Parcelize
data class IntensiveListenBeanItem(
    var cntext: String = "",
    var end: Long = 0,
    var entext: String = "",
    var id: Int = 0,
    var serialNumber: String = "",
    var sortNum: Int = 0,
    var start: Long = 0,
    var fluency: Int = 0,
    var accuracy: Int = 0,
    var complete: Int = 0,
    var score: Int = 0,
    var audio: String? = "",
    var cnIsShow: Boolean = false,
    var enIsShow: Boolean = true,
    var color: String? = "",
    var seqId: String = "",
    var type: Int = 1
):Parcelable
