/*
 * Answer callback used as a plain (Boolean)->Unit. The Boolean picks which of the two counters
 * grows before the question index moves on.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Hides the answer panel, then after the delay counts the result and moves to the next question.
class FiftyTestScreenRetryAnswer(
    private val scope:CoroutineScope,
    private val isVisibleState:MutableState<Boolean>,
    private val delayTime:Long,
    private val trueNumState:MutableState<Int>,
    private val errNumState:MutableState<Int>,
    private val currentIndexState:MutableState<Int>,
):(Boolean)->Unit{

    override fun invoke(it: Boolean) {
        isVisibleState.value = false
        scope.launch {
            delay(delayTime)
            if (it) {
                trueNumState.value = trueNumState.value + 1
            } else {
                errNumState.value = errNumState.value + 1
            }
            currentIndexState.value = currentIndexState.value + 1
        }
    }
}
