/*
 * Fetches data for one of three practice modes inside a coroutine and binds it as the activity's
 * view. The id, audioID and reviewId arguments are checked in that order, and only the first
 * non-null one is used. Each branch keeps its key on the activity, then calls dataBindView with
 * mode 0, 1 or 2. A null response returns early and sets no view.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.bean.ReviewAnswerBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest

internal suspend fun FiftyTonePracticeActivity.showUiCoroutine(id: String?, audioID: String?, reviewId: String?) {
    if (id != null) {
        val data = launchRequest { requestExercises(id) }
        if (data == null) {
            return
        }
        mID = id
        // The "status" extra must be present, or this throws.
        status = intent.getStringExtra("status")!!
        setContentView(dataBindView(data, 0))
        return
    }

    if (audioID != null) {
        val data = launchRequest { requestTestList(audioID) }
        if (data == null) {
            return
        }
        mRowProperties = audioID
        setContentView(dataBindView(data, 1))
        return
    }

    if (reviewId != null) {
        val data = launchRequest { HttpClient.getInstance().getReviewQuestions(reviewId) }
        if (data == null) {
            return
        }
        if (data.isEmpty()) {
            finish()
        }
        reviewAnswerBean = ReviewAnswerBean(reviewId, reviewList)
        setContentView(dataBindView(data, 2))
        return
    }
}
