/*
 * A (Boolean) -> Unit callback that ignores its argument. It hides the current item at once, then
 * launches a coroutine on scope that waits delayTime before adding one to currentIndex.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PracticeScreenVisibilityListener(
    private val scope: CoroutineScope,
    private val isVisible: MutableState<Boolean>,
    private val delayTime: Long,
    private val currentIndex: MutableState<Int>
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        // isVisible is cleared before the coroutine starts, so the item is already hidden while
        // the delay runs.
        isVisible.value = false
        scope.launch {
            delay(delayTime)
            currentIndex.value = currentIndex.value + 1
        }
    }
}
