/*
 * Scores one answer after a pause. Invoking it suspends for delayTime, adds one to trueNum when
 * isCorrect is true or to errNum otherwise, and then advances currentIndex.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal class PracticeScreenAnswerDelay(
    private val delayTime: Long,
    private val isCorrect: Boolean,
    private val trueNum: MutableState<Int>,
    private val errNum: MutableState<Int>,
    private val currentIndex: MutableState<Int>
) {

    suspend operator fun invoke() {
        delay(delayTime)
        if (isCorrect) {
            trueNum.value = trueNum.value + 1
        } else {
            errNum.value = errNum.value + 1
        }
        // The index moves only after the matching counter has been updated.
        currentIndex.value = currentIndex.value + 1
    }
}
