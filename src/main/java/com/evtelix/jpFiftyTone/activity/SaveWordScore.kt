package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.HttpClient
import kotlin.jvm.internal.Ref

/**
 * 存储单音的分数
 * @receiver FiftyTonePracticeActivity
 * @param score Score
 * @return BaseHttpBean<RainbowBean>
 */
suspend fun FiftyTonePracticeActivity.saveWordScore(score: Ref.IntRef)=
    HttpClient.instance.wordUserScoreSave(mID,score.element,"1")
