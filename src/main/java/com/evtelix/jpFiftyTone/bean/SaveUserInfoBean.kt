/*
 * Holds user profile fields; each one defaults to an empty string.
 */
package com.evtelix.jpFiftyTone.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties.
 */
@Parcelize
data class SaveUserInfoBean(
    var name: String = "",
    var avatar: String = "",
    var sex: String = "",
    var identityTagId: String = "",
    var japaneseTagId: String = "",
    var purposeTagId:String = ""
) : Parcelable
