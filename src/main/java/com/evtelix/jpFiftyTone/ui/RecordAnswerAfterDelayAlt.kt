/*
 * After the delay, adds one to trueNum and practiceCorrect if the answer was correct, or to errNum
 * otherwise, then adds one to currentIndex and indexSum.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun recordAnswerAfterDelayAlt(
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
    // Both counters advance in either branch.
    currentIndex.value = currentIndex.value + 1
    indexSum.value = indexSum.value + 1
}
