/*
 * Works as a Boolean callback: it hides the current item at once, then launches a coroutine in the
 * given scope that advances both counters after the delay.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AdvanceLauncher(
    private val scope: CoroutineScope,
    private val isVisible: MutableState<Boolean>,
    private val delayTime: Long,
    private val currentIndex: MutableState<Int>,
    private val indexSum: MutableState<Int>
) : (Boolean) -> Unit {
    override fun invoke(_isCorrect: Boolean) {
        isVisible.value = false
        scope.launch {
            advanceAfterDelay(delayTime, currentIndex, indexSum)
        }
    }
}
