/*
 * Suspends for delayTime, then records one answer and moves to the next item.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun recordAnswerAfterDelayLast(
    delayTime: Long,
    isCorrect: Boolean,
    trueNum: MutableState<Int>,
    practiceCorrect: MutableState<Int>,
    errNum: MutableState<Int>,
    currentIndex: MutableState<Int>,
    indexSum: MutableState<Int>
) {
    delay(delayTime)
    if (isCorrect) {
        trueNum.value = trueNum.value + 1
        practiceCorrect.value = practiceCorrect.value + 1
    } else {
        errNum.value = errNum.value + 1
    }
    // This runs for both correct and wrong answers, so each call adds exactly one to indexSum.
    currentIndex.value = currentIndex.value + 1
    indexSum.value = indexSum.value + 1
}
