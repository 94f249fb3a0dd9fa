/*
 * Answer callback that hides the item at once, then after delayTime milliseconds adds one to
 * trueNum or errNum and moves currentIndex forward, all inside the given scope.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnswerAndAdvance1(
    private val scope: CoroutineScope,
    private val isVisible: MutableState<Boolean>,
    private val delayTime: Long,
    private val trueNum: MutableState<Int>,
    private val errNum: MutableState<Int>,
    private val currentIndex: MutableState<Int>
) : (Boolean) -> Unit {

    override fun invoke(isCorrect: Boolean) {
        isVisible.value = false
        // Each call launches its own coroutine, so two answers given within one delay are both
        // counted and advance the index by two.
        scope.launch {
            // If the scope is cancelled during this delay, neither counter nor the index changes,
            // so the answer goes unrecorded.
            delay(delayTime)
            if (isCorrect) {
                trueNum.value += 1
            } else {
                errNum.value += 1
            }
            currentIndex.value += 1
        }
    }
}
