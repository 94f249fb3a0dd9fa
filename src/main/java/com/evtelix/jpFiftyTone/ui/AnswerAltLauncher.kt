/*
 * Hides the item, then scores the answer and advances through recordAnswerAfterDelayAlt in a
 * coroutine on the given scope.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AnswerAltLauncher(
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
        isVisible.value = false
        scope.launch {
            // The arguments are positional and most share the type MutableState<Int>, so a swapped
            // order would still compile but update the wrong counter.
            recordAnswerAfterDelayAlt(delayTime, isCorrect, trueNum, practiceCorrect, errNum, currentIndex, indexSum)
        }
    }
}
