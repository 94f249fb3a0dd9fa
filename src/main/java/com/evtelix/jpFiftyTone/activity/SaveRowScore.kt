package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.HttpClient
import kotlin.jvm.internal.Ref

/**
 * 存储行的得分
 * @receiver FiftyTonePracticeActivity
 * @param score Score
 * @return BaseHttpBean<RainbowBean>
 */
suspend fun FiftyTonePracticeActivity.saveRowScore(score: Ref.IntRef) =
    HttpClient.instance.rowUserScoreSave(
        mRowProperties,
        score.element
    )
