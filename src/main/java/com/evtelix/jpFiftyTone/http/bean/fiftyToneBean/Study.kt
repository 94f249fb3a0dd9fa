/*
 * Wraps one group's tone rows, read by Gson from JSON.
 */
package com.evtelix.jpFiftyTone.http.bean.fiftyToneBean

import com.google.gson.annotations.SerializedName

data class Study(
    @SerializedName(value = "清音", alternate = ["浊音", "拗音"])
    val toneBean: List<ToneBean>
)
