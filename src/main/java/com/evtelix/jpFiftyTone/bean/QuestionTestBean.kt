package com.evtelix.jpFiftyTone.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 行测验保存后的结果：排名与超过的百分比
 */
@Parcelize
data class QuestionTestBean(
    val title: String = "",
    val rowProperties: String = "",
    val userRank: String = "",
    val exceedPercentage: String = "",
    val rate: Int = 0,
    val timeCost: Int = 0,
    val score: String = ""
) : Parcelable
