/*
 * Answer callback that hides the item at once, then after delayTime milliseconds adds one to
 * trueNum or errNum and advances currentIndex, inside the given scope.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnswerAndAdvance3(
    private val scope: CoroutineScope,
    private val isVisible: MutableState<Boolean>,
    private val delayTime: Long,
    private val trueNum: MutableState<Int>,
    private val errNum: MutableState<Int>,
    private val currentIndex: MutableState<Int>
) : (Boolean) -> Unit {

    override fun invoke(isCorrect: Boolean) {
        isVisible.value = false
        scope.launch {
            delay(delayTime)
            if (isCorrect) {
                trueNum.value += 1
            } else {
                errNum.value += 1
            }
            // The index is written last, after this answer's tally, so the counters are already
            // updated when the index moves.
            currentIndex.value += 1
        }
    }
}
