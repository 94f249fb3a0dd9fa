/*
 * Implements (Boolean)->Unit, so an instance can be passed wherever an answer callback lambda is
 * expected; true counts as correct and false as wrong.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Hides the answer panel, then after the delay counts the result and moves to the next question.
class FiftyTestScreenAnswer(
    private val scope:CoroutineScope,
    private val isVisibleState:MutableState<Boolean>,
    private val delayTime:Long,
    private val trueNumState:MutableState<Int>,
    private val errNumState:MutableState<Int>,
    private val currentIndexState:MutableState<Int>,
) :(Boolean)->Unit{
    override fun invoke(it: Boolean) {
        isVisibleState.value = false
        // Each call starts its own coroutine. If the scope is cancelled during the delay, nothing
        // is counted and the index stays put.
        scope.launch {
            delay(delayTime)
            if (it) {
                trueNumState.value = trueNumState.value + 1
            } else {
                errNumState.value = errNumState.value + 1
            }
            // The index advances for both outcomes, after the score change.
            currentIndexState.value = currentIndexState.value + 1
        }
    }
}
