/*
 * Function object that hides the current item at once, then after delayTime milliseconds moves the
 * shared currentIndex one step forward in a coroutine started in the given scope.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdvanceAfterDelay(
    private val scope: CoroutineScope,
    private val isVisible: MutableState<Boolean>,
    private val delayTime: Long,
    private val currentIndex: MutableState<Int>
) : (Boolean) -> Unit {

    // Hides the current item and moves to the next one after the delay; the argument is ignored.
    override fun invoke(value: Boolean) {
        isVisible.value = false
        scope.launch {
            // If the scope is cancelled during this delay, the coroutine stops here and the index
            // is left unchanged.
            delay(delayTime)
            currentIndex.value += 1
        }
    }
}

// Suspends for the given delay, then moves the quiz forward one item by adding one to both
// position counters.
internal suspend fun advanceAfterDelay(
    delayTime: Long,
    currentIndex: MutableState<Int>,
    indexSum: MutableState<Int>
) {
    delay(delayTime)
    currentIndex.value = currentIndex.value + 1
    indexSum.value = indexSum.value + 1
}
