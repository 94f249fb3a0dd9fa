/*
 * Waits out the delay, then scores one answer and moves on to the next item.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun recordAnswerAfterDelay(
    delayTime: Long,
    isCorrect: Boolean,
    trueNum: MutableState<Int>,
    practiceCorrect: MutableState<Int>,
    errNum: MutableState<Int>,
    currentIndex: MutableState<Int>,
    indexSum: MutableState<Int>
) {
    delay(delayTime)
    // A correct answer adds one to both trueNum and practiceCorrect, while a wrong one adds one
    // only to errNum.
    if (isCorrect) {
        trueNum.value = trueNum.value + 1
        practiceCorrect.value = practiceCorrect.value + 1
    } else {
        errNum.value = errNum.value + 1
    }
    currentIndex.value = currentIndex.value + 1
    indexSum.value = indexSum.value + 1
}
