/*
 * Works as a callback that receives whether an answer was right: it hides the item immediately,
 * then hands scoring and advancing to recordAnswerAfterDelay in a coroutine on the given scope.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AnswerLauncher(
    private val scope: CoroutineScope,
    private val isVisible: MutableState<Boolean>,
    private val delayTime: Long,
    private val trueNum: MutableState<Int>,
    private val practiceCorrect: MutableState<Int>,
    private val errNum: MutableState<Int>,
    private val currentIndex: MutableState<Int>,
    private val indexSum: MutableState<Int>
) : (Boolean) -> Unit {
    override fun invoke(isCorrect: Boolean) {
        // Hiding happens synchronously before the launch, so the item disappears before the delay
        // starts, and invoke returns without waiting for the coroutine.
        isVisible.value = false
        scope.launch {
            recordAnswerAfterDelay(
                delayTime = delayTime,
                isCorrect = isCorrect,
                trueNum = trueNum,
                practiceCorrect = practiceCorrect,
                errNum = errNum,
                currentIndex = currentIndex,
                indexSum = indexSum
            )
        }
    }
}
