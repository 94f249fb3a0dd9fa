/*
 * Sends the activity's reviewAnswerBean to wordUserScore; bindScore uses it for types other than
 * word and row scoring.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.rainbowBean.RainbowBean

suspend fun FiftyTonePracticeActivity.submitReviewScore(): BaseHttpBean<RainbowBean> {
    return HttpClient.getInstance().wordUserScore(
        reviewAnswerBean
    )
}
