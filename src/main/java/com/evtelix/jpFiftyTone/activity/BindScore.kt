/*
 * Picks the score upload for the given practice type, runs it through launchRequest, then passes
 * the reply to updateRainbowScore on the main thread.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.FiftyToneRainbowView

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FiftyTonePracticeActivity.bindScore(type:Int,score: Ref.IntRef, rainbowView: FiftyToneRainbowView){
    val baseHttpBean =when(type){
        0->launchRequest { saveWordScore(score) }
        1-> launchRequest { saveRowScore(score) }
        else->{
            // Type values other than 0 and 1 send review answers; if there are no review entries,
            // the activity finishes and no score update runs.
            if(reviewAnswerBean.review.isNotEmpty()){
                launchRequest{submitReviewScore()}
            }else{
                finish()
                return
            }
        }

    }
    withContext(Dispatchers.Main) {
        updateRainbowScore(
            baseHttpBean!!,
            rainbowView, type
        )
    }
}
